/*
 * Reports one named event: the caller sets eventName, which goes with userId and appId into biz.
 * biz is then encrypted under a key from CodecUtil.generateKey and sent as the hex-encoded key
 * plus ciphertext in biz.data.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.CodecUtil;
import com.obnorex.merge.util.AesEncryptor;
import com.obnorex.merge.util.HexUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventRequest extends BaseRequest {
    public String eventName;

    public EventRequest() {
        this.actionId = 96000;
    }

    @Override
    public final String toJson() {
        JSONObject data = new JSONObject();

        try {
            data.put("userId", SdkInfo.userId);
            data.put("projectId", SdkInfo.appId);
            // A null eventName makes put remove the key, so the event goes out with no name
            // instead of failing.
            data.put("eventName", this.eventName);
            this.biz = data;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject request = new JSONObject();

        try {
            request.put("actionId", this.actionId);
            // Without biz the envelope carries only actionId.
            if (this.biz != null) {
                LogInfo.debug("data:" + this.biz.toString());
                String key = CodecUtil.generateKey();
                String encrypted = AesEncryptor.encrypt(key, this.biz.toString());
                JSONObject payload = new JSONObject();
                // the encoded key is sent in front of the encrypted data
                payload.put("data", HexUtil.encode(CodecUtil.encodeKey(key)) + encrypted);
                request.put("biz", payload);
            }
        } catch (JSONException e) {
            // Encryption or encoding errors land in the second catch, and the partial envelope is
            // still returned.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request.toString();
    }
}
