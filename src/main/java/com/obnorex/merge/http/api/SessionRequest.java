/*
 * Puts appid and userId into biz for action 81004 and hands the rest of the body to BaseRequest.
 */
package com.obnorex.merge.http.api;

import com.obnorex.merge.http.request.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionRequest extends BaseRequest {
    public String userId;

    public SessionRequest() {
        this.actionId = 81004;
    }

    @Override
    public final String buildRequestBody() {
        JSONObject params = new JSONObject();
        try {
            params.put("appid", SdkInfo.appId);
            // A null userId means the key is left out of biz.
            params.put("userId", this.userId);
            this.biz = params;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.buildRequestBody();
    }
}
