/*
 * Parses a JSON reply and reports it to SdkManager2.notifyNative, passing the biz data string on a
 * top-level 200 and the top-level message otherwise.
 */
package com.obnorex.merge.http.payment;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseResponse2;
import com.obnorex.merge.manager.SdkManager2;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeResponse extends BaseResponse2 {
    String payData;

    public final void parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject jObject = new JSONObject(data);
            actionId = jObject.optInt("actionId");
            code = jObject.optInt("code");
            msg = jObject.optString("msg");

            if (code == 200) {// 符合业务逻辑
                JSONObject biz = jObject.optJSONObject("biz");
                if (biz == null) {
                    return;
                }
                payData = biz.optString("data");
                int bizCode = biz.optInt("code");
                // Success is flagged by the top-level code alone, and the biz code is passed
                // through as is, so a biz code other than 200 still arrives with true.
                SdkManager2.getInstance().notifyNative(true, bizCode, payData);
            } else {
                SdkManager2.getInstance().notifyNative(false, code, msg);
            }
        } catch (JSONException e) {

        }
    }
}
