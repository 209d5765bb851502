/*
 * Sends app id, channel, a fixed "Android" platform value, version and an openid taken from
 * SdkInfo.imei, storing them in biz for the inherited toJson to serialize.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlatformRequest extends BaseRequest {
    public PlatformRequest() {
        this.actionId = 61000;
    }

    @Override
    public final String toJson() {
        JSONObject data = new JSONObject();

        try {
            data.put("appid", SdkInfo.appId);
            data.put("channel", SdkInfo.channel);
            data.put("platform", "Android");
            data.put("version", SdkInfo.version);
            // The openid value is the device imei, not SdkInfo.openId.
            data.put("openid", SdkInfo.imei);
            this.biz = data;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.toJson();
    }
}
