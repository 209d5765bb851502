/*
 * Keeps the biz object of a 90008 or 90009 reply as JSON text, read only when code is 200.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * object data response
 */
public final class ObjectDataResponse extends BaseResponse2 {

    public String biz;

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
                        // toString re-serializes the object compactly, so whitespace in the
                        // payload is not kept; a reply without biz leaves the field null.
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
