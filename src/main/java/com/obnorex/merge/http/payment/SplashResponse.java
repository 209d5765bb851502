/*
 * Parses a JSON list of payment methods. When the top-level and biz codes are both 200, each entry
 * of biz.data is matched by its paymentWayType, the matching SdkManager2 flag is set, and
 * PaySession.payName, plus PaySession.channelType for types 2 to 5, takes that entry's values.
 * Entries are processed in order and each one overwrites these statics, so the last recognised
 * entry decides the final name and channel type. This parser only sets the flags to true and never
 * clears them.
 */
package com.obnorex.merge.http.payment;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseResponse2;
import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.pay.PaySession;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SplashResponse extends BaseResponse2 {

    public final void parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(data);
            actionId = jObject.optInt("actionId");
            code = jObject.optInt("code");
            msg = jObject.optString("msg");

            LogInfo.debug("get channel mCode:" + code);

            if (code == 200) {// 符合业务逻辑
                JSONObject biz = jObject.optJSONObject("biz");
                // A 200 reply with no biz object, or a biz code other than 200 (which is only
                // logged), leaves every flag and PaySession value unchanged.
                if (biz == null) {
                    return;
                }
                int bizCode = biz.optInt("code");
                String bizMsg = biz.optString("msg");

                if (bizCode == 200) {
                    // 获取支付列表
                    JSONArray dataJsonArr = biz.optJSONArray("data");
                    if (dataJsonArr == null || dataJsonArr.length() <= 0) {
                        return;
                    }

                    for (int i = 0; i < dataJsonArr.length(); i++) {
                        // getJSONObject throws if an entry is not an object; the catch below then
                        // ends the loop and keeps whatever earlier entries already set.
                        JSONObject dataJsonObject = dataJsonArr.getJSONObject(i);
                        // For example, entries of type 1 then 3 enable alipay and type three,
                        // leaving payName as the type 3 entry's paymentWayName and channelType 3;
                        // unknown types are skipped.
                        if ("0".equals(dataJsonObject.optString("paymentWayType"))) {
                            PaySession.payName = "微信";
                            SdkManager2.getInstance().weixinEnabled = true;
                        } else if ("1".equals(dataJsonObject.optString("paymentWayType"))) {
                            PaySession.payName = "支付宝";
                            SdkManager2.getInstance().alipayEnabled = true;
                        } else if ("2".equals(dataJsonObject.optString("paymentWayType"))) {
                            PaySession.channelType = 2;
                            PaySession.payName = dataJsonObject.optString("paymentWayName");
                            SdkManager2.getInstance().typeTwoEnabled = true;
                        } else if ("3".equals(dataJsonObject.optString("paymentWayType"))) {
                            PaySession.channelType = 3;
                            PaySession.payName = dataJsonObject.optString("paymentWayName");
                            SdkManager2.getInstance().typeThreeEnabled = true;
                        } else if ("4".equals(dataJsonObject.optString("paymentWayType"))) {
                            PaySession.channelType = 4;
                            PaySession.payName = dataJsonObject.optString("paymentWayName");
                            SdkManager2.getInstance().typeFourEnabled = true;
                        } else if ("5".equals(dataJsonObject.optString("paymentWayType"))) {
                            PaySession.channelType = 5;
                            PaySession.payName = dataJsonObject.optString("paymentWayName");
                            SdkManager2.getInstance().typeFiveEnabled = true;
                        }
                    }
                } else {
                    LogInfo.info(bizCode + " " + bizMsg);
                }
            }
        } catch (JSONException e) {

        }

    }
}
