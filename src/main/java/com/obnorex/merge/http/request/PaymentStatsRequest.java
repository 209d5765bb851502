/*
 * Reports monetisation and play figures set by the caller, with identifiers from SdkInfo, as
 * encrypted data. Each numeric field is included only when strictly positive. The object is stored
 * in biz and encrypted under a key from CodecUtil.generateKey. The returned envelope is actionId
 * plus biz.data, holding the hex-encoded key followed by the ciphertext.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.CodecUtil;
import com.obnorex.merge.util.AesEncryptor;
import com.obnorex.merge.util.HexUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentStatsRequest extends BaseRequest {
    public int hongbaoCoin;
    public double plaqueEcpm;
    public double messageEcpm;
    public double videoEcpm;
    public double halfPlaqueEcpm;
    public int adsClick;
    public float arpu;
    public int txNum;
    public float txAmount;
    public int gameTime;
    public int ipu;
    public int payNum;
    public double payAmount;

    public PaymentStatsRequest() {
        this.actionId = 93000;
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
            // The positivity test decides presence: zero or negative values and NaN omit the key;
            // an infinite value passes, makes put throw, and abandons the whole object.
            if (this.hongbaoCoin > 0) {
                data.put("hongbaoCoin", this.hongbaoCoin);
            }

            // The eCPM values and payAmount are doubles here, unlike the float eCPMs in
            // AdShowStatsRequest, so they are compared with 0.0D.
            if (this.videoEcpm > 0.0D) {
                data.put("videoEcpm", this.videoEcpm);
            }

            if (this.plaqueEcpm > 0.0D) {
                data.put("plaqueEcpm", this.plaqueEcpm);
            }

            if (this.adsClick > 0) {
                data.put("adsClick", this.adsClick);
            }

            if (this.arpu > 0.0F) {
                data.put("arpu", this.arpu);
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

            if (this.messageEcpm > 0.0D) {
                data.put("messageEcpm", this.messageEcpm);
            }

            if (this.halfPlaqueEcpm > 0.0D) {
                data.put("halfPlaqueEcpm", this.halfPlaqueEcpm);
            }

            if (this.ipu > 0) {
                data.put("ipu", this.ipu);
            }

            if (this.payNum > 0) {
                data.put("payNum", this.payNum);
            }

            if (this.payAmount > 0.0D) {
                data.put("payAmount", this.payAmount);
            }

            // Only reached when every put succeeded; otherwise biz keeps its previous value.
            this.biz = data;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject request = new JSONObject();

        try {
            request.put("actionId", this.actionId);
            // A null biz leaves the envelope with actionId alone.
            if (this.biz != null) {
                LogInfo.debug("data:" + this.biz.toString());
                // The key is fetched during this call and embedded in the data string, so no
                // separate key exchange precedes it.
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
            // Failures from the encryption or hex helpers are caught here, and the partial
            // envelope is still returned.
            e.printStackTrace();
        }

        return request.toString();
    }
}
