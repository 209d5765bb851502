/*
 * Builds a 97002 request carrying project, channel and device identifiers from the static SdkInfo
 * fields; create routes 97002 and 97003 replies to ConditionResponse.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * the device info request
 */
public final class DeviceInfoRequest2 extends BaseRequest {

    public DeviceInfoRequest2() {
        actionId = 97002;
    }

    @Override
    public final String buildBody() {
        JSONObject root = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            body.put("projectId", SdkInfo.projectId);
            body.put("channel", SdkInfo.channel);
            body.put("androidId", SdkInfo.androidId);
            body.put("imei", SdkInfo.imei);
            body.put("oaid", SdkInfo.oaid);
            body.put("userId", SdkInfo.userId);
            // Identifiers are nested under biz while actionId sits at the top level, the same
            // envelope shape the responses parse.
            root.put("biz", body);
            root.put("actionId", actionId);
            this.json = root;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
