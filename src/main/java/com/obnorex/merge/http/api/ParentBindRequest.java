/*
 * Puts appid, userId and parentId into biz for action 81002 and lets BaseRequest build the rest of
 * the body.
 */
package com.obnorex.merge.http.api;

import com.obnorex.merge.http.request.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParentBindRequest extends BaseRequest {
    public String parentId;
    public String userId;

    public ParentBindRequest() {
        this.actionId = 81002;
    }

    @Override
    public final String buildRequestBody() {
        JSONObject params = new JSONObject();
        try {
            params.put("appid", SdkInfo.appId);
            params.put("userId", this.userId);
            // A null parentId makes put drop the key instead of sending null.
            params.put("parentId", this.parentId);
            this.biz = params;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.buildRequestBody();
    }
}
