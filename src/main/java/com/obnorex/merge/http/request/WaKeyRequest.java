/*
 * Sends one caller-set waKey with app, device and user identifiers as signed encrypted data. The
 * JSON object is stored in biz and encrypted under the key from AesKeyProvider.getKey. The
 * ciphertext joined with a new UUID nonce is then signed. appid, data, noncestr and sign are
 * placed under biz beside actionId. The flow matches NumericCalculateRequest's envelope step.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.AesEncryptor;
import com.obnorex.merge.util.AesKeyProvider;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.obnorex.merge.util.SignUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class WaKeyRequest extends BaseRequest {
    public String waKey;
    private String nonce;
    private String sign;

    public WaKeyRequest() {
        this.actionId = 90006;
    }

    @Override
    public final String toJson() {
        JSONObject data = new JSONObject();

        try {
            data.put("appid", SdkInfo.appId);
            data.put("channel", SdkInfo.channel);
            data.put("imei", SdkInfo.imei);
            data.put("imsi", SdkInfo.imsi);
            data.put("androidId", SdkInfo.androidId);
            data.put("pkg", SdkInfo.packageName);
            data.put("version", SdkInfo.version);
            data.put("openId", SdkInfo.openId);
            data.put("userid", SdkInfo.userId);
            // A null waKey makes put drop the key, so the request still goes out without it.
            data.put("waKey", this.waKey);
            this.biz = data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject request = new JSONObject();

        try {
            // The nonce is replaced on every call, and the stored sign is recomputed with it, so
            // both reflect the latest toJson.
            this.nonce = UUID.randomUUID().toString();
            request.put("actionId", this.actionId);
            if (this.biz != null) {
                // The plain data is logged at info level here, whereas the other encrypted
                // requests log it with debug.
                LogInfo.info("data:" + this.biz.toString());
                String encrypted = AesEncryptor.encrypt(AesKeyProvider.getKey(), this.biz.toString());
                // the sign covers the encrypted data followed by the nonce
                this.sign = SignUtil.sign(encrypted + this.nonce);
                JSONObject payload = new JSONObject();
                payload.put("appid", SdkInfo.appId);
                payload.put("data", encrypted);
                payload.put("noncestr", this.nonce);
                payload.put("sign", this.sign);
                request.put("biz", payload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return request.toString();
    }
}
