/*
 * Turns an 80000 or 80001 reply into a float amount, read from biz.amount only when the envelope
 * code is 200.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * amount response
 */
public final class AmountResponse2 extends BaseResponse2 {

    public float amount;

    public final void parseBody(String payload) {
        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject body = new JSONObject(payload);
                actionId = body.optInt("actionId");
                code = body.optInt("code");
                msg = body.optString("msg");
                // With any other code, amount stays 0 even if biz carries a value, so callers need
                // getCode to tell a real zero apart.
                if (code == 200) {
                    JSONObject bizBody = body.optJSONObject("biz");
                    if (bizBody != null) {
                        // optString yields an empty string when amount is absent, which the check
                        // below skips; a value such as "12.5" becomes 12.5f.
                        String amountStr = bizBody.optString("amount");
                        if (!TextUtils.isEmpty(amountStr)) {
                            this.amount = Float.parseFloat(amountStr);
                        }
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
