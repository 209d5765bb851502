/*
 * Reads only the envelope of a 71002 or 71003 reply; callers get the server text through getMsg.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * response message{"actionId": 71003, "code": 200, "msg": "xxx"}
 */
public final class MessageResponse extends BaseResponse2 {

    public final void parseBody(String payload) {
        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject body = new JSONObject(payload);
                actionId = body.optInt("actionId");
                code = body.optInt("code");
                // optString yields "" when msg is absent, so getMsg never returns null after a
                // parse.
                msg = body.optString("msg");
            } catch (JSONException ignore) {
            }
        }
    }

    public final String getMsg() {
        return msg;
    }
}
