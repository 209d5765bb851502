package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.util.AesEncryptor;
import com.obnorex.merge.util.CodecUtil;
import com.obnorex.merge.util.HexUtil;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * dynamic resource response
 * data source:"biz":{"data":"xxxx"}
 * plaintext: {"assUrl":"...", "manifestUrl":"..."}
 */
public final class DynamicResponse extends BaseResponse2 {

    /**
     * Both stay null unless code is 200 and the decrypted data parses as a JSON object holding
     * them.
     */
    private String assUrl;
    private String manifestUrl;

    /**
     * decrypt the data: the first 172 chars hold the encrypted key, the rest the encrypted content
     *
     * @param data the encrypted data
     * @return the decrypted response
     */
    private static String decrypt(String data) {
        // An empty or missing "data" returns null without decrypting. optString gives "" when the
        // key is absent.
        if (!TextUtils.isEmpty(data)) {
            try {
                // The split is fixed by position: chars 0 to 171 hold the hex-encoded wrapped key
                // and the remainder is the AES ciphertext. For example, a 300-char string gives
                // 172 + 128; a shorter one fails here and leaves the URLs unset.
                final String rsaKey = data.substring(0, 172);
                final String content = data.substring(172);
                byte[] wrappedKey = HexUtil.decode(rsaKey);
                String symmKey = CodecUtil.decrypt(wrappedKey);
                return AesEncryptor.decrypt(symmKey, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * parse content from BaseResponse
     *
     * @param payload the response content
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
                        // The decrypted plaintext is logged before it is checked, so a null result
                        // logs as "dynamic:null".
                        String plaintext = decrypt(data);
                        LogInfo.debug("dynamic:" + plaintext);
                        // A null or empty plaintext leaves both URLs unset, and getDownloadUrl
                        // then returns null.
                        if (!TextUtils.isEmpty(plaintext)) {
                            JSONObject content = new JSONObject(plaintext);
                            assUrl = content.optString("assUrl");
                            manifestUrl = content.optString("manifestUrl");
                        }
                    }
                }
            } catch (JSONException ignore) {
            }
        }
    }

    public final String getMsg() {
        return msg;
    }

    /**
     * assUrl and manifestUrl joined by '#', or whichever of them is set
     */
    public final String getDownloadUrl() {
        // Example: "a" and "m" give "a#m"; only "a" gives "a"; neither gives null. Readers that
        // split on '#' rely on this order.
        String downLoadUrl = null;
        if (!TextUtils.isEmpty(assUrl) && !TextUtils.isEmpty(manifestUrl)) {
            downLoadUrl = assUrl + "#" + manifestUrl;
        } else if (!TextUtils.isEmpty(assUrl)) {
            downLoadUrl = assUrl;
        } else if (!TextUtils.isEmpty(manifestUrl)) {
            downLoadUrl = manifestUrl;
        }
        return downLoadUrl;
    }
}
