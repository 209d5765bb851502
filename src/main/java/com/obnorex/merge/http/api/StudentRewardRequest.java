/*
 * Builds the body for action 82000 from userId, effectiveStudent, contributionValue and cash; biz
 * is logged, encrypted and sent as one data string.
 */
package com.obnorex.merge.http.api;

import com.obnorex.merge.http.request.BaseRequest;
import com.obnorex.merge.util.AesEncryptor;
import com.obnorex.merge.util.CodecUtil;
import com.obnorex.merge.util.EncodingUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class StudentRewardRequest extends BaseRequest {
    /**
     * Put as a double, so 2.2f becomes 2.200000047683716; NaN or infinity makes put throw and
     * leaves biz unset.
     */
    public float cash;
    public int contributionValue;
    public int effectiveStudent;
    public String userId;

    public StudentRewardRequest() {
        this.actionId = 82000;
    }

    @Override
    public final String buildRequestBody() {
        JSONObject params = new JSONObject();
        try {
            params.put("appid", SdkInfo.appId);
            params.put("userId", this.userId);
            params.put("effectiveStudent", this.effectiveStudent);
            params.put("contributionValue", this.contributionValue);
            params.put("cash", this.cash);
            this.biz = params;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject request = new JSONObject();
        try {
            request.put("actionId", this.actionId);
            // With a null biz, the body is just actionId.
            if (this.biz != null) {
                LogInfo.log("data:" + this.biz.toString());
                // The same generated key encrypts biz and, wrapped and encoded, forms the start of
                // data, followed directly by the ciphertext.
                String key = CodecUtil.generateKey();
                String encrypted = AesEncryptor.encrypt(key, this.biz.toString());
                JSONObject payload = new JSONObject();
                payload.put("data", EncodingUtil.encode(CodecUtil.wrapKey(key)) + encrypted);
                request.put("biz", payload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Errors during key wrapping, encoding or encryption are printed, and biz is left out.
            e.printStackTrace();
        }
        return request.toString();
    }
}
