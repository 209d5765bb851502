/*
 * Keeps the biz object of a 91002 or 91003 reply as JSON text in biz, for the caller to read.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json object data response
 */
public final class JsonDataResponse extends BaseResponse2 {

    public String biz;

    public final void parseBody(String payload) {
        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject body = new JSONObject(payload);
                actionId = body.optInt("actionId");
                code = body.optInt("code");
                msg = body.optString("msg");
                if (code == 200) {
                    // optJSONObject returns null when biz is absent or is an array, leaving the
                    // field null; a non-200 code also leaves it null.
                    JSONObject bizBody = body.optJSONObject("biz");
                    if (bizBody != null) {
                        this.biz = bizBody.toString();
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
