/*
 * Sends the first five characters of SdkInfo.appId and the Android ID, setting biz before the
 * inherited toJson builds the string.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AndroidIdRequest extends BaseRequest {
    public AndroidIdRequest() {
        this.actionId = 94008;
    }

    @Override
    public final String toJson() {
        JSONObject data = new JSONObject();

        try {
            // appId must have at least five characters, e.g. "ABCDEFG" gives "ABCDE"; a shorter or
            // null id throws an exception that the JSONException catch does not handle.
            data.put("appid", SdkInfo.appId.substring(0, 5));
            data.put("androidid", SdkInfo.androidId);
            this.biz = data;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.toJson();
    }
}
