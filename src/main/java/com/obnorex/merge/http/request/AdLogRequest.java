/*
 * Builds the body of an ad statistics upload from two caller-filled lists. Per-source counters
 * from unitLogs and per-position counters from posLogs become two JSON arrays. These arrays sit
 * next to identifiers read from SdkInfo in one object, which is stored in biz before the inherited
 * toJson produces the returned string. A null list gives an empty array, not a missing key.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.model.AdPosLog;
import com.obnorex.merge.model.AdSourceStat;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdLogRequest extends BaseRequest {
    public ArrayList<AdSourceStat> unitLogs;
    public ArrayList<AdPosLog> posLogs;

    public AdLogRequest() {
        this.actionId = 20002;
    }

    /**
     * Maps each AdSourceStat to one object, renaming requestTimes to reqs, fillTimes to matcheds
     * and showTimes to impressions; an entry whose put throws is dropped while later entries are
     * still added.
     */
    private JSONArray buildUnitLogs() {
        JSONArray logs = new JSONArray();
        if (this.unitLogs != null) {
            for(int index = 0; index < this.unitLogs.size(); ++index) {
                try {
                    JSONObject log = new JSONObject();
                    log.put("adSid", this.unitLogs.get(index).sourceName);
                    log.put("reqs", this.unitLogs.get(index).requestTimes);
                    log.put("matcheds", this.unitLogs.get(index).fillTimes);
                    log.put("impressions", this.unitLogs.get(index).showTimes);
                    log.put("clicks", this.unitLogs.get(index).clickTimes);
                    logs.put(log);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return logs;
    }

    /**
     * Same per-entry handling as buildUnitLogs, but each AdPosLog carries a position name and only
     * show and click counts.
     */
    private JSONArray buildPosLogs() {
        JSONArray logs = new JSONArray();
        if (this.posLogs != null) {
            for(int index = 0; index < this.posLogs.size(); ++index) {
                try {
                    JSONObject log = new JSONObject();
                    log.put("name", this.posLogs.get(index).positionName);
                    log.put("adSid", this.posLogs.get(index).sourceName);
                    log.put("impressions", this.posLogs.get(index).showTimes);
                    log.put("clicks", this.posLogs.get(index).clickTimes);
                    logs.put(log);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return logs;
    }

    @Override
    public final String toJson() {
        JSONObject data = new JSONObject();

        try {
            data.put("appid", SdkInfo.appId);
            data.put("channel", SdkInfo.channel);
            // An empty or null imei is replaced by the literal "123456", so this key is sent with
            // a non-empty value.
            data.put("imei", !TextUtils.isEmpty(SdkInfo.imei) ? SdkInfo.imei : "123456");
            data.put("imsi", SdkInfo.imsi);
            data.put("androidId", SdkInfo.androidId);
            data.put("userId", SdkInfo.userId);
            data.put("unitLogs", this.buildUnitLogs());
            data.put("posLogs", this.buildPosLogs());
            this.biz = data;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If any put above throws, biz keeps its earlier value and the inherited serializer still
        // runs.
        return super.toJson();
    }
}
