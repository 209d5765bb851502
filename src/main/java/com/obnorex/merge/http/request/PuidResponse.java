/*
 * Parses the envelope of a 70000 or 70001 reply, looking into biz only when code is 200.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * response message{"actionId": 70001, "code": 200, "msg": "", "biz": { "puid": 1}}
 */
public final class PuidResponse extends BaseResponse2 {

    public final void parseBody(String payload) {
        if (!TextUtils.isEmpty(payload)) {
            try {
                // A malformed payload throws here and leaves actionId, code and msg at their
                // defaults.
                JSONObject body = new JSONObject(payload);
                actionId = body.optInt("actionId");
                code = body.optInt("code");
                msg = body.optString("msg");
                // A non-200 code skips biz entirely; optJSONObject also returns null when biz is
                // missing or not an object.
                if (code == 200) {
                    JSONObject bizBody = body.optJSONObject("biz");
                    if (bizBody != null) {
                        bizBody.optInt("puid");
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
