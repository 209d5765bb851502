/*
 * Sends only the project id, unencrypted, building the envelope here: actionId plus biz containing
 * projectId, returned as a string.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProjectRequest extends BaseRequest {
    public ProjectRequest() {
        this.actionId = 91004;
    }

    @Override
    public final String toJson() {
        JSONObject data = new JSONObject();

        try {
            data.put("projectId", SdkInfo.appId);
            this.biz = data;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject request = new JSONObject();

        try {
            request.put("actionId", this.actionId);
            // biz is nested as a JSON object, not encrypted or hex-encoded as in the other 93xxx
            // requests.
            if (this.biz != null) {
                request.put("biz", this.biz);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request.toString();
    }
}
