/*
 * Collects the caller's display counts, eCPM values, click, tx and game-time figures, plus
 * identifiers from SdkInfo, into one JSON object and sends it encrypted. Each numeric field is
 * added only when it is strictly positive, so fields left at zero never appear. toJson builds the
 * envelope itself instead of using the inherited one: actionId, then biz.data holding the hex form
 * of the encoded key followed by the ciphertext.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.CodecUtil;
import com.obnorex.merge.util.AesEncryptor;
import com.obnorex.merge.util.HexUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdShowStatsRequest extends BaseRequest {
    public int hongbaoCoin;
    public float plaqueEcpm;
    public float messageEcpm;
    public float halfPlaqueEcpm;
    public float videoEcpm;
    public int videoShowNum;
    public int plaqueShowNum;
    public int videoEcpmNum;
    public int plaqueEcpmNum;
    public float ltv;
    public int adsClick;
    public int txNum;
    public float txAmount;
    public int gameTime;
    public int messageShowNum;
    public int halfPlaqueShowNum;
    public int bufferedCountS;
    public int bufferedCountT;

    public AdShowStatsRequest() {
        this.actionId = 93006;
    }

    @Override
    public final String toJson() {
        JSONObject data = new JSONObject();

        try {
            data.put("projectId", SdkInfo.appId);
            data.put("channel", SdkInfo.channel);
            data.put("androidId", SdkInfo.androidId);
            data.put("imei", SdkInfo.imei);
            data.put("oaid", SdkInfo.oaid);
            data.put("trackingKey", SdkInfo.trackingKey);
            data.put("userId", SdkInfo.userId);
            // The > 0 tests are the presence check: zero, negative and NaN values fail them and
            // their keys are left out; a positive infinite float passes, and put then throws,
            // which abandons the whole data object.
            if (this.halfPlaqueShowNum > 0) {
                data.put("halfPlaqueShowNum", this.halfPlaqueShowNum);
            }

            if (this.halfPlaqueEcpm > 0.0F) {
                data.put("halfPlaqueEcpm", this.halfPlaqueEcpm);
            }

            if (this.messageShowNum > 0) {
                data.put("messageShowNum", this.messageShowNum);
            }

            if (this.messageEcpm > 0.0F) {
                data.put("messageEcpm", this.messageEcpm);
            }

            if (this.hongbaoCoin > 0) {
                data.put("hongbaoCoin", this.hongbaoCoin);
            }

            if (this.videoShowNum > 0) {
                data.put("videoShowNum", this.videoShowNum);
            }

            if (this.plaqueShowNum > 0) {
                data.put("plaqueShowNum", this.plaqueShowNum);
            }

            if (this.videoEcpmNum > 0) {
                data.put("videoEcpmNum", this.videoEcpmNum);
            }

            if (this.plaqueEcpmNum > 0) {
                data.put("plaqueEcpmNum", this.plaqueEcpmNum);
            }

            if (this.videoEcpm > 0.0F) {
                data.put("videoEcpm", this.videoEcpm);
            }

            if (this.plaqueEcpm > 0.0F) {
                data.put("plaqueEcpm", this.plaqueEcpm);
            }

            if (this.adsClick > 0) {
                data.put("adsClick", this.adsClick);
            }

            if (this.ltv > 0.0F) {
                data.put("ltv", this.ltv);
            }

            if (this.txNum > 0) {
                data.put("txNum", this.txNum);
            }

            if (this.txAmount > 0.0F) {
                data.put("txAmount", this.txAmount);
            }

            if (this.gameTime > 0) {
                data.put("gameTime", this.gameTime);
            }

            // Reached only if no put threw; otherwise biz keeps whatever it held before, possibly
            // null.
            this.biz = data;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject request = new JSONObject();

        try {
            request.put("actionId", this.actionId);
            // With biz null the result is just {"actionId":93006}.
            if (this.biz != null) {
                LogInfo.debug("data:" + this.biz.toString());
                // A key is requested from CodecUtil.generateKey on every call and travels inside
                // the payload, so the receiver needs nothing but the data string to read it.
                String key = CodecUtil.generateKey();
                String encrypted = AesEncryptor.encrypt(key, this.biz.toString());
                JSONObject payload = new JSONObject();
                // the encoded key is sent in front of the encrypted data
                payload.put("data", HexUtil.encode(CodecUtil.encodeKey(key)) + encrypted);
                request.put("biz", payload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request.toString();
    }
}
