/*
 * Parses a JSON reply into the inherited actionId, code and msg fields and logs a success line
 * when code is 200; nothing else is read from it.
 */
package com.obnorex.merge.http.antiaddiction;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseResponse2;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class RewardVideoResponse extends BaseResponse2 {

    public final void parse(String data) {
        // Empty or null input returns at once and leaves the fields untouched.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject jObject = new JSONObject(data);

            actionId = jObject.optInt("actionId");
            code = jObject.optInt("code");
            msg = jObject.optString("msg");

            if (code == 200) {
                LogInfo.info("submit success");

            }
        } catch (JSONException e) {
        }
    }
}
