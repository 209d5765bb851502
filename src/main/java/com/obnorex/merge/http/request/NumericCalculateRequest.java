/*
 * Sends named integer values, game data and per-key speeds with a mobileInfo block of identifiers
 * as signed encrypted data. toJson first assembles biz from numericCalculates, gameData and
 * hongbaoSpeeds. It then encrypts biz's text under the key from AesKeyProvider.getKey and signs
 * the ciphertext joined with a new UUID nonce. appid, data, noncestr and sign go under biz.
 * Sections with no usable entries are left out rather than sent empty.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.util.AesEncryptor;
import com.obnorex.merge.util.AesKeyProvider;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.obnorex.merge.util.SignUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NumericCalculateRequest extends BaseRequest {
    public HashMap<String, Integer> numericCalculates;
    public HashMap<String, Float> hongbaoSpeeds;
    public String gameData;
    private String noncestr;
    private String sign;

    public NumericCalculateRequest() {
        this.actionId = 90002;
    }

    @Override
    public final String toJson() {
        JSONObject data = new JSONObject();

        try {
            JSONObject mobileInfo = new JSONObject();
            mobileInfo.put("appid", SdkInfo.appId);
            mobileInfo.put("channel", SdkInfo.channel);
            // Same placeholder rule as AdLogRequest: an empty or null imei becomes "123456".
            mobileInfo.put("imei", !TextUtils.isEmpty(SdkInfo.imei) ? SdkInfo.imei : "123456");
            mobileInfo.put("imsi", SdkInfo.imsi);
            mobileInfo.put("androidId", SdkInfo.androidId);
            mobileInfo.put("pkg", SdkInfo.packageName);
            mobileInfo.put("version", SdkInfo.version);
            mobileInfo.put("openId", SdkInfo.openId);
            mobileInfo.put("userid", SdkInfo.userId);
            JSONObject numericCalculate;
            boolean empty;
            // empty records whether anything was written; e.g. {"":3, "lv":5} with empty gameData
            // gives {"lv":5}, while {"":3} alone omits numericCalculate.
            if (this.numericCalculates != null) {
                empty = true;
                numericCalculate = new JSONObject();
                Iterator<Map.Entry<String, Integer>> iterator = this.numericCalculates.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> entry = iterator.next();
                    String key = entry.getKey();
                    Integer value = entry.getValue();
                    // Empty or null keys are skipped; a valid key with a null value makes put
                    // remove that key yet still clears empty, so an empty object can be sent.
                    if (!TextUtils.isEmpty(key)) {
                        numericCalculate.put(key, value);
                        empty = false;
                    }
                }

                // gameData is written after the map entries, so it overwrites a map entry that is
                // also named gameData.
                if (!TextUtils.isEmpty(this.gameData)) {
                    numericCalculate.put("gameData", this.gameData);
                    empty = false;
                }

                if (!empty) {
                    data.put("numericCalculate", numericCalculate);
                }
            } else if (!TextUtils.isEmpty(this.gameData)) {
                numericCalculate = new JSONObject();
                numericCalculate.put("gameData", this.gameData);
                data.put("numericCalculate", numericCalculate);
            }

            // Each valid entry becomes {waKey, hongbaoSpeed} in the array; HashMap order is
            // unspecified, so the array order is too.
            if (this.hongbaoSpeeds != null) {
                JSONArray speeds = new JSONArray();
                empty = true;

                for (Map.Entry<String, Float> entry : this.hongbaoSpeeds.entrySet()) {
                    String waKey = entry.getKey();
                    Float speed = entry.getValue();
                    if (!TextUtils.isEmpty(waKey)) {
                        JSONObject item = new JSONObject();
                        item.put("waKey", waKey);
                        item.put("hongbaoSpeed", speed);
                        speeds.put(item);
                        empty = false;
                    }
                }

                if (!empty) {
                    data.put("hongbaoSpeed", speeds);
                }
            }

            data.put("mobileInfo", mobileInfo);
            this.biz = data;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject request = new JSONObject();

        try {
            // A new nonce is drawn on every call, so the nonce and sign held on the instance
            // belong to the most recent toJson.
            this.noncestr = UUID.randomUUID().toString();
            request.put("actionId", this.actionId);
            if (this.biz != null) {
                LogInfo.debug("data:" + this.biz.toString());
                String encrypted = AesEncryptor.encrypt(AesKeyProvider.getKey(), this.biz.toString());
                // the sign covers the encrypted data followed by the nonce
                this.sign = SignUtil.sign(encrypted + this.noncestr);
                JSONObject payload = new JSONObject();
                payload.put("appid", SdkInfo.appId);
                payload.put("data", encrypted);
                payload.put("noncestr", this.noncestr);
                payload.put("sign", this.sign);
                request.put("biz", payload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return request.toString();
    }
}
