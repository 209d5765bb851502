/*
 * Parses a JSON reply and forwards one code and message to SdkManager2.notifyFeed: the nested biz
 * pair when the top-level code is 200, otherwise the top-level pair.
 */
package com.obnorex.merge.http.payment;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseResponse2;
import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedResponse extends BaseResponse2 {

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
                // A 200 reply with no biz returns without notifying, and a malformed reply ends in
                // the empty catch, so it is not reported either.
                if (biz == null) {
                    return;
                }
                int mcode = biz.optInt("code");
                String mmsg = biz.optString("msg");

                LogInfo.info("code:" + mcode + " msg:" + mmsg);
                SdkManager2.getInstance().notifyFeed(mcode, mmsg);
            } else {
                SdkManager2.getInstance().notifyFeed(code, msg);
            }
        } catch (JSONException e) {

        }

    }
}
