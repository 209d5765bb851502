/*
 * Reads the envelope of a 70002 or 70003 reply; the outcome is in getCode and getMsg.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * plain response
 */
public final class PlainResponse extends BaseResponse2 {

    public final void parseBody(String payload) {
        if (!TextUtils.isEmpty(payload)) {
            try {
                // A payload that is not a JSON object throws here, and the catch leaves every
                // field at its default.
                JSONObject body = new JSONObject(payload);
                actionId = body.optInt("actionId");
                code = body.optInt("code");
                msg = body.optString("msg");
            } catch (JSONException ignore) {
            }
        }
    }

    public final String getMsg() {
        return msg;
    }

}
