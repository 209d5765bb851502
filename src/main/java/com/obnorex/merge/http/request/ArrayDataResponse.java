/*
 * Keeps the biz array of a 91004 or 91005 reply as JSON text, for callers to parse themselves.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * array data response
 */
public final class ArrayDataResponse extends BaseResponse2 {

    public String bizArray;

    public final void parseBody(String payload) {
        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject body = new JSONObject(payload);
                actionId = body.optInt("actionId");
                code = body.optInt("code");
                msg = body.optString("msg");
                if (code == 200) {
                    // optJSONArray returns null when biz is missing or is an object, so bizArray
                    // stays null; an empty array gives the text "[]".
                    JSONArray bizBody = body.optJSONArray("biz");
                    if (bizBody != null) {
                        this.bizArray = bizBody.toString();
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
