/*
 * Parses a 90002 or 90003 reply into the public int ret, read from biz only when code is 200.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * response message{"actionId": 90003, "code": 200, "msg": "", "biz": { "ret": 1}}
 */
public final class IntResponse extends BaseResponse2 {

    public int ret;

    public final void parseBody(String payload) {
        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject body = new JSONObject(payload);
                actionId = body.optInt("actionId");
                code = body.optInt("code");
                msg = body.optString("msg");
                if (code == 200) {
                    JSONObject bizBody = body.optJSONObject("biz");
                    if (bizBody != null) {
                        // optInt gives 0 for a missing or non-numeric ret and converts a numeric
                        // string such as "1" to 1, so a stored 0 cannot be told apart from an
                        // absent value.
                        ret = bizBody.optInt("ret");
                    }
                }
            } catch (JSONException ignore) {
            }
        }
    }

    public final String getMsg() {
        return msg;
    }
}
