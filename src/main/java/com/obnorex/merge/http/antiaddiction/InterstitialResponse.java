/*
 * Parses a JSON reply whose top-level actionId, code and msg fill the inherited fields and, when
 * code is 200, reads authenticationStatus from the nested biz object.
 */
package com.obnorex.merge.http.antiaddiction;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseResponse2;

import org.json.JSONException;
import org.json.JSONObject;

public final class InterstitialResponse extends BaseResponse2 {
    /**
     * Stays -1 when the reply is empty, malformed, not code 200, or lacks biz or this key.
     */
    public int authenticationStatus = -1;

    public final void parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject jObject = new JSONObject(data);

            actionId = jObject.optInt("actionId");
            code = jObject.optInt("code");
            msg = jObject.optString("msg");

            if (code == 200) {
                JSONObject biz = jObject.optJSONObject("biz");
                if (biz != null) {
                    authenticationStatus = biz.optInt("authenticationStatus", -1);
                }

            }
        } catch (JSONException e) {
        }
    }
}
