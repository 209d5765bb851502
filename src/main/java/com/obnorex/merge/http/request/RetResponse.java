/*
 * Parses the envelope of a 55000 or 55001 reply and, when code is 200, reads the integer biz.ret
 * into a private field.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * response message{"actionId": 55000, "code": 200, "msg": "", "biz": { "ret": 1}}
 */
public final class RetResponse extends BaseResponse2 {

    private int ret;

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
                        // optInt gives 0 when ret is absent and converts a numeric string, so "1"
                        // and 1 both store 1; without biz, ret keeps its 0 default.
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
