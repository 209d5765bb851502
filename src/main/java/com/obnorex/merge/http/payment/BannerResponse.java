/*
 * Handles a payment reply: when both the top-level and the nested biz code are 200, it persists
 * the notify URL through AppPrefs, copies the pay type, payload, trade number and notify URL into
 * the PaySession statics, and reports success via SdkManager2.notifyPay. A non-200 code at either
 * level reports failure with that level's code and message. A malformed reply throws
 * JSONException, which is caught without any notification.
 */
package com.obnorex.merge.http.payment;

import android.text.TextUtils;

import com.obnorex.merge.data.AppPrefs;
import com.obnorex.merge.http.request.BaseResponse2;
import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.pay.PaySession;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class BannerResponse extends BaseResponse2 {

    public final void parse(String data) {
        LogInfo.debug("receive pay");
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jObject = new JSONObject(data);
            actionId = jObject.optInt("actionId");
            code = jObject.optInt("code");
            msg = jObject.optString("msg");

            LogInfo.debug("mcode:" + code);
            if (code == 200) {// 符合业务逻辑
                JSONObject biz = jObject.optJSONObject("biz");

                // A 200 reply without a biz object returns without calling notifyPay, so no result
                // is reported.
                if (biz == null) {
                    return;
                }
                // This local shadows the inherited code field, so the failure branch below reports
                // the biz-level values: for example, biz code 500 gives notifyPay(false, 500, biz
                // msg).
                int code = biz.optInt("code");
                LogInfo.debug("code:" + code);
                if (code == 200) {
                    int payType = biz.optInt("payType");
                    String payData = biz.optString("data");
                    String qmTradeNo = biz.optString("qmTradeNo");
                    final String notifyUrl = biz.optString("notifyUrl");
                    AppPrefs.getInstance().setPayNotifyUrl(SdkInfo.getContext(), notifyUrl);

                    PaySession.payType = payType;
                    PaySession.payData = payData;
                    PaySession.qmTradeNo = qmTradeNo;
                    PaySession.notifyUrl = notifyUrl;
                    SdkManager2.getInstance().notifyPay(true, 0, "");
                } else {
                    msg = biz.optString("msg");
                    SdkManager2.getInstance().notifyPay(false, code, msg);
                }

            } else {
                SdkManager2.getInstance().notifyPay(false, code, msg);
            }
        } catch (JSONException e) {

        }
    }
}
