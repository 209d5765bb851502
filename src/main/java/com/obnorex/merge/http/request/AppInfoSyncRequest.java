/*
 * Sends app and device details from SdkInfo under the lower-case openid and userid keys. It stores
 * them in biz and then defers to the inherited toJson. The payload is the same as AppInfoRequest2
 * apart from actionId.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoSyncRequest extends BaseRequest {
    public AppInfoSyncRequest() {
        this.actionId = 91002;
    }

    @Override
    public final String toJson() {
        JSONObject data = new JSONObject();

        try {
            data.put("appid", SdkInfo.appId);
            data.put("channel", SdkInfo.channel);
            data.put("imei", SdkInfo.imei);
            data.put("imsi", SdkInfo.imsi);
            data.put("androidId", SdkInfo.androidId);
            data.put("pkg", SdkInfo.packageName);
            data.put("version", SdkInfo.version);
            data.put("openid", SdkInfo.openId);
            data.put("userid", SdkInfo.userId);
            this.biz = data;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The inherited serializer runs last, after biz holds this object; a JSONException above
        // leaves the previous biz in place.
        return super.toJson();
    }
}
