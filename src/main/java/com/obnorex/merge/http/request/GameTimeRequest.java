/*
 * Reports play time without encryption: the caller's currentGameTime, the start time from
 * SdkManager2's singleton and device identifiers form an inner object. That object sits under biz
 * in an envelope with actionId, and the envelope is returned as a string.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameTimeRequest extends BaseRequest {
    /**
     * Sent even when 0, since no positivity check applies here.
     */
    public int currentGameTime = 0;

    public GameTimeRequest() {
        this.actionId = 71002;
    }

    @Override
    public final String toJson() {
        JSONObject request = new JSONObject();

        try {
            JSONObject data = new JSONObject();
            data.put("appid", SdkInfo.appId);
            data.put("channel", SdkInfo.channel);
            data.put("imei", SdkInfo.imei);
            data.put("imsi", SdkInfo.imsi);
            data.put("androidId", SdkInfo.androidId);
            data.put("gameStartTime", SdkManager2.getInstance().gameStartTime);
            data.put("currentGameTime", this.currentGameTime);
            request.put("biz", data);
            request.put("actionId", this.actionId);
            // Here biz holds the whole envelope, not just the data object, and the return reads it
            // back from biz.
            this.biz = request;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this.biz.toString();
    }
}
