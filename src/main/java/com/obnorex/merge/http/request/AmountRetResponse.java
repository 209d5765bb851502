/*
 * Parses a 90006 or 90007 reply, taking the integer ret and the double amount from biz when code
 * is 200.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * response message{"actionId": 90007, "code": 200, "msg": "", "biz": { "ret": 1, "amount": 0}}
 */
public final class AmountRetResponse extends BaseResponse2 {

    public int ret;
    public double amount;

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
                        ret = bizBody.optInt("ret");
                        // optDouble gives NaN, not 0, when amount is missing or not numeric, so a
                        // 200 reply without it leaves amount as NaN; without biz, or with another
                        // code, amount stays 0.0.
                        amount = bizBody.optDouble("amount");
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
