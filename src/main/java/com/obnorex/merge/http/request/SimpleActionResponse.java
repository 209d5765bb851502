/*
 * Reads a 20003 reply as create routes it; like ActionResponse2, it never sets msg, so getMsg
 * returns the empty default.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * response of which only actionId and code are read
 */
public final class SimpleActionResponse extends BaseResponse2 {

    public final void parseBody(String payload) {
        if (!TextUtils.isEmpty(payload)) {
            try {
                // Invalid JSON is swallowed, leaving actionId and code at 0.
                JSONObject body = new JSONObject(payload);
                actionId = body.optInt("actionId");
                code = body.optInt("code");
            } catch (JSONException ignore) {
            }
        }
    }
}
