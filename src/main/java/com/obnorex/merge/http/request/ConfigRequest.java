/*
 * Asks for configuration by sending a fixed conditions list with app and device identifiers from
 * SdkInfo, placed in biz for the inherited toJson to serialize.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigRequest extends BaseRequest {
    public ConfigRequest() {
        this.actionId = 90004;
    }

    @Override
    public final String toJson() {
        JSONObject data = new JSONObject();

        try {
            // The conditions array always holds NUMERIC_CALCULATE followed by HONGBAO_SPEED,
            // independent of any caller input.
            JSONArray conditions = new JSONArray();
            conditions.put("NUMERIC_CALCULATE");
            conditions.put("HONGBAO_SPEED");
            data.put("conditions", conditions);
            data.put("appid", SdkInfo.appId);
            data.put("channel", SdkInfo.channel);
            data.put("imei", SdkInfo.imei);
            data.put("imsi", SdkInfo.imsi);
            data.put("androidId", SdkInfo.androidId);
            data.put("pkg", SdkInfo.packageName);
            data.put("version", SdkInfo.version);
            // This key is camel-cased openId, unlike the openid key in the app-info requests.
            data.put("openId", SdkInfo.openId);
            data.put("userid", SdkInfo.userId);
            this.biz = data;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.toJson();
    }
}
