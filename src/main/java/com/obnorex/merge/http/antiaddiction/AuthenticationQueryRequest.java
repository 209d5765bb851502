/*
 * Builds the JSON body for the authentication query call, combining device and user identifiers
 * read from the shared SdkInfo statics with the realName and idCard the caller sets before build()
 * runs.
 */
package com.obnorex.merge.http.antiaddiction;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthenticationQueryRequest extends BaseRequest {

    public String realName;
    public String idCard;

    public AuthenticationQueryRequest() {
        // The project id is read here, at construction, so SdkInfo.projectId must be set before
        // the request is created.
        this.url = "https://anti-addiction.sdk-server.example/indulge/authentication/query/" + SdkInfo.projectId + "/30002";
    }

    @Override
    public final String build() {
        JSONObject jObj = new JSONObject();

        try {
            jObj.put("projectId", SdkInfo.projectId);
            jObj.put("androidId", SdkInfo.androidId);
            // An empty or null IMEI is replaced by a fixed literal, so this key is sent either
            // way.
            jObj.put("imei", !TextUtils.isEmpty(SdkInfo.imei) ? SdkInfo.imei : "123456");
            jObj.put("oaid", SdkInfo.oaid);
            jObj.put("userId", SdkInfo.userId);
            jObj.put("realName", realName);
            jObj.put("idCard", idCard);

            body = jObj;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return body != null ? body.toString() : jObj.toString();
    }

}
