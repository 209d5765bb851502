package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.util.AesEncryptor;
import com.obnorex.merge.util.CodecUtil;
import com.obnorex.merge.util.HexUtil;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * real time data response
 */
public final class RealtimeDataResponse extends BaseResponse2 {

    /**
     * decrypt the data: the first 172 chars hold the encrypted key, the rest the encrypted content
     *
     * @param key the encrypted data
     * @return the decrypted response
     */
    private static String decrypt(String key) {
        // This uses the same layout as the dynamic data: a fixed 172-char hex key prefix followed
        // by the AES content.
        if (!TextUtils.isEmpty(key)) {
            String rsaKey = key.substring(0, 172);
            String aesKey = key.substring(172);
            try {
                // The hex prefix is decoded to bytes, unwrapped into the symmetric key, and that
                // key decrypts the remainder.
                byte[] rKey = HexUtil.decode(rsaKey);
                String symmKey = CodecUtil.decrypt(rKey);
                return AesEncryptor.decrypt(symmKey, aesKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Nothing is stored from the decrypted data; it is only logged.
     */
    public final void parseBody(String payload) {
        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject body = new JSONObject(payload);
                actionId = body.optInt("actionId");
                code = body.optInt("code");
                msg = body.optString("msg");
                if (code == 200) {
                    JSONObject bizBody = body.optJSONObject("biz");
                    if (bizBody != null) {
                        String data = bizBody.optString("data");
                        // A failed or empty decrypt logs "realtime data:null". This class keeps no
                        // decrypted value.
                        LogInfo.debug("realtime data:" + decrypt(data));
                    }
                }
            } catch (JSONException ignore) {
            }
        }
    }

}
