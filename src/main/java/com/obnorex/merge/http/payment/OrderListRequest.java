/*
 * Builds the signed JSON body for the order list call from the SdkInfo project, channel and user
 * ids plus a fixed platform value.
 */
package com.obnorex.merge.http.payment;

import com.obnorex.merge.http.request.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderListRequest extends BaseRequest {

    public OrderListRequest() {
        this.url = "https://pay.sdk-server.example/payment/queryOrderList";
    }

    @Override
    public final String build() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("projectId", SdkInfo.projectId);
            jObj.put("channel", SdkInfo.channel);
            jObj.put("platform", "android");
            jObj.put("userId", SdkInfo.userId);

            // The same four values go into a TreeMap, so SignUtil.sign sees them ordered by key:
            // channel, platform, projectId, userId. Any field added to the JSON must be added here
            // too if it is to be covered.
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("projectId", SdkInfo.projectId);
            map.put("channel", SdkInfo.channel);
            map.put("platform", "android");
            map.put("userId", SdkInfo.userId);
            jObj.put("sign", SignUtil.sign(map));

            body = jObj;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return body != null ? body.toString() : jObj.toString();
    }

}
