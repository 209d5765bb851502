/*
 * Builds the JSON body for action 82002: appid and userId go into a plain biz object, which is
 * sent beside actionId without encryption.
 */
package com.obnorex.merge.http.api;

import com.obnorex.merge.http.request.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserBindRequest extends BaseRequest {
    /**
     * A null userId makes put drop the key, so biz carries only appid.
     */
    public String userId;

    public UserBindRequest() {
        this.actionId = 82002;
    }

    @Override
    public final String buildRequestBody() {
        JSONObject params = new JSONObject();
        try {
            params.put("appid", SdkInfo.appId);
            params.put("userId", this.userId);
            this.biz = params;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject request = new JSONObject();
        try {
            request.put("actionId", this.actionId);
            // If building biz failed, this sends whatever biz held before.
            request.put("biz", this.biz);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request.toString();
    }
}
