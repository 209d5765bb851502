/*
 * Reads the source type of a 94008 or 94009 reply; unlike its siblings it reads biz whatever the
 * code.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * get source type message{"actionId":94009,"code":200,"biz":{"sourceType":2}}
 */
public final class SourceTypeResponse extends BaseResponse2 {

    /**
     * the source type, 1 when the response carries none
     */
    public int sourceType = 1;


    public final void parseBody(String payload) {
        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject body = new JSONObject(payload);
                actionId = body.optInt("actionId");
                code = body.optInt("code");
                msg = body.optString("msg");
                JSONObject bizBody = body.optJSONObject("biz");
                if (bizBody != null) {
                    // The fallback 1 applies when sourceType is absent or not numeric; with no biz
                    // object the field keeps its initial 1 as well.
                    sourceType = bizBody.optInt("sourceType", 1);
                }
            } catch (JSONException ignore) {
            }
        }
    }


}
