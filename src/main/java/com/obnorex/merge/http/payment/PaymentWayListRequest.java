/*
 * Builds a JSON body that carries only the SdkInfo project id for the payment method list
 * endpoint, and logs a debug line each time it is built.
 */
package com.obnorex.merge.http.payment;

import com.obnorex.merge.http.request.BaseRequest;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentWayListRequest extends BaseRequest {

    public PaymentWayListRequest() {
        this.url = "https://pay.sdk-server.example/payment/getPaymentWayListByMerchantNo";
    }

    @Override
    public final String build() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("projectId", SdkInfo.projectId);

            // No sign is attached here, unlike the order requests in this package.
            body = jObj;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogInfo.debug("get channel pro");

        return body != null ? body.toString() : jObj.toString();
    }

}
