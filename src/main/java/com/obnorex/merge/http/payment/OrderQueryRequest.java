/*
 * Builds the signed JSON body for querying one order by the qmTradeNo the caller sets, alongside
 * the SdkInfo project, channel and user ids and a fixed platform value.
 */
package com.obnorex.merge.http.payment;

import com.obnorex.merge.http.request.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderQueryRequest extends BaseRequest {
    public String qmTradeNo;

    public OrderQueryRequest() {
        this.url = "https://pay.sdk-server.example/payment/queryOrderById";
    }

    @Override
    public final String build() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("projectId", SdkInfo.projectId);
            jObj.put("channel", SdkInfo.channel);
            jObj.put("platform", "android");
            jObj.put("userId", SdkInfo.userId);
            // A null qmTradeNo is dropped from the JSON, since org.json removes a key put with
            // null, while the sign map below still holds it.
            jObj.put("qmTradeNo", qmTradeNo);

            // Keys sort as channel, platform, projectId, qmTradeNo, userId.
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("projectId", SdkInfo.projectId);
            map.put("channel", SdkInfo.channel);
            map.put("platform", "android");
            map.put("userId", SdkInfo.userId);
            map.put("qmTradeNo", qmTradeNo);
            jObj.put("sign", SignUtil.sign(map));

            body = jObj;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return body != null ? body.toString() : jObj.toString();
    }

}
