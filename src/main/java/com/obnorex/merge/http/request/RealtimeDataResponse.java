/*
 * Handles 93000 and 93001 replies: when code is 200 it decrypts biz.data and writes the plaintext
 * to the debug log. decrypt splits the string at a fixed position, unwraps the symmetric key with
 * CodecUtil and decrypts the rest with AesEncryptor.
 */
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
     * @param data the encrypted data
     * @return the decrypted response
     */
    private static String decrypt(String data) {
        if (!TextUtils.isEmpty(data)) {
            // The first 172 characters go to HexUtil.decode as the wrapped key and the rest is the
            // content; a 300-character string splits into 172 and 128.
            String rsaKey = data.substring(0, 172);
            String content = data.substring(172);
            try {
                byte[] wrappedKey = HexUtil.decode(rsaKey);
                String symmKey = CodecUtil.decrypt(wrappedKey);
                return AesEncryptor.decrypt(symmKey, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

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
                        LogInfo.debug("realtime data:" + decrypt(data));
                    }
                }
            } catch (JSONException ignore) {
            }
        }
    }

}
