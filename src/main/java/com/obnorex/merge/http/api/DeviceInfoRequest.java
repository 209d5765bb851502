/*
 * Gathers app and device identifiers from SdkInfo, plus an optional code, into biz for action
 * 81000; BaseRequest builds the rest of the body.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoRequest extends BaseRequest {
    public String code;

    public DeviceInfoRequest() {
        this.actionId = 81000;
    }

    @Override
    public final String buildRequestBody() {
        JSONObject params = new JSONObject();
        try {
            params.put("appid", SdkInfo.appId);
            params.put("channel", SdkInfo.channel);
            // A null or empty IMEI is replaced by a fixed literal, so the imei key is always sent.
            params.put("imei", !TextUtils.isEmpty(SdkInfo.imei) ? SdkInfo.imei : "123456");
            params.put("imsi", SdkInfo.imsi);
            params.put("androidId", SdkInfo.androidId);
            params.put("pkg", SdkInfo.packageName);
            params.put("version", SdkInfo.version);
            // code is added only when it is non-empty.
            if (!TextUtils.isEmpty(this.code)) {
                params.put("code", this.code);
            }
            // Takes the user id from SdkInfo, not from a field on this request.
            params.put("userId", SdkInfo.userId);
            this.biz = params;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.buildRequestBody();
    }
}
