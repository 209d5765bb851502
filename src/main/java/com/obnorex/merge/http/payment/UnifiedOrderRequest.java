/*
 * Builds the signed JSON body for creating a payment order. The caller fills the public order
 * fields, and build() merges them with the SdkInfo project, channel, user and channel-user ids and
 * a fixed platform value. The same twelve pairs are then signed through SignUtil.sign.
 */
package com.obnorex.merge.http.payment;

import com.obnorex.merge.http.request.BaseRequest;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnifiedOrderRequest extends BaseRequest {
    public int payType;
    public String payName;
    /**
     * Sent as a plain integer; no conversion or range check is done here.
     */
    public int amount;
    public String desc;
    public String customTradeNo;
    public String customInfo;
    public String callbackUrl;

    public UnifiedOrderRequest() {
        this.url = "https://pay.sdk-server.example/payment/unifiedOrder";
    }

    @Override
    public final String build() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", SdkInfo.projectId);
            jsonObject.put("channel", SdkInfo.channel);
            jsonObject.put("platform", "android");
            jsonObject.put("userId", SdkInfo.userId);
            jsonObject.put("channelUserId", SdkInfo.channelUserId);
            jsonObject.put("payType", payType);
            jsonObject.put("payName", payName);
            jsonObject.put("amount", amount);
            // Null string fields such as desc or customInfo are left out of the JSON by org.json,
            // but they stay as null entries in the sign map.
            jsonObject.put("desc", desc);
            jsonObject.put("customTradeNo", customTradeNo);
            jsonObject.put("customInfo", customInfo);
            jsonObject.put("callbackUrl", callbackUrl);

            // TreeMap orders the keys as amount, callbackUrl, channel, channelUserId, customInfo,
            // customTradeNo, desc, payName, payType, platform, projectId, userId; each key added
            // to the JSON needs a matching entry here.
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("projectId", SdkInfo.projectId);
            map.put("channel", SdkInfo.channel);
            map.put("platform", "android");
            map.put("userId", SdkInfo.userId);
            map.put("channelUserId", SdkInfo.channelUserId);
            map.put("payType", payType);
            map.put("payName", payName);
            map.put("amount", amount);
            map.put("desc", desc);
            map.put("customTradeNo", customTradeNo);
            map.put("customInfo", customInfo);
            map.put("callbackUrl", callbackUrl);
            jsonObject.put("sign", SignUtil.sign(map));

            body = jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogInfo.debug("send pay msg");

        return body != null ? body.toString() : jsonObject.toString();
    }

}
