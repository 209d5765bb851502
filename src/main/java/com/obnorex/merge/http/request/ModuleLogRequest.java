/*
 * Uploads module interaction counts. Each ModuleLog in moduleLogs becomes an object with moduleId,
 * itemId, views, clicks and impressions. The resulting array goes under logs, together with app
 * id, channel, a fixed "Android" platform value and version. biz holds this object before the
 * inherited toJson builds the string.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.model.ModuleLog;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ModuleLogRequest extends BaseRequest {
    public ArrayList<ModuleLog> moduleLogs;

    public ModuleLogRequest() {
        this.actionId = 61002;
    }

    /**
     * A null list yields an empty array; an entry whose put throws is skipped and the loop
     * continues with the next.
     */
    private JSONArray buildModuleLogs() {
        JSONArray logs = new JSONArray();
        if (this.moduleLogs != null) {
            for(int index = 0; index < this.moduleLogs.size(); ++index) {
                try {
                    JSONObject log = new JSONObject();
                    log.put("moduleId", this.moduleLogs.get(index).moduleId);
                    log.put("itemId", this.moduleLogs.get(index).itemId);
                    log.put("views", this.moduleLogs.get(index).views);
                    log.put("clicks", this.moduleLogs.get(index).clicks);
                    log.put("impressions", this.moduleLogs.get(index).impressions);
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
            data.put("platform", "Android");
            data.put("version", SdkInfo.version);
            // The openid key carries SdkInfo.imei rather than SdkInfo.openId, the same as
            // PlatformRequest.
            data.put("openid", SdkInfo.imei);
            data.put("logs", this.buildModuleLogs());
            this.biz = data;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.toJson();
    }
}
