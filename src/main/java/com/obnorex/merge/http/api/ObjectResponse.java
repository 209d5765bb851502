/*
 * Reads a JSON reply into actionId, code and msg and, when code is 200, keeps the biz object as
 * JSON text in bizObject.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseResponse2;

import org.json.JSONException;
import org.json.JSONObject;

public final class ObjectResponse extends BaseResponse2 {
    public String bizObject;

    @Override
    public final void parseResponse(String response) {
        // Null or empty input is skipped; unparsable text is swallowed before any field changes.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                this.actionId = json.optInt("actionId");
                this.code = json.optInt("code");
                this.msg = json.optString("msg");
                if (this.code == 200) {
                    JSONObject biz = json.optJSONObject("biz");
                    // A missing biz, or one that is not an object, leaves bizObject unchanged.
                    if (biz != null) {
                        this.bizObject = biz.toString();
                    }
                }
            } catch (JSONException ignore) {
            }
        }
    }

    @Override
    public final String getMsg() {
        return this.msg;
    }
}
