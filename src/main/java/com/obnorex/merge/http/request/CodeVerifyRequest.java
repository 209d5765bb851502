/*
 * Builds a verification request: callers set code, then toJson puts app and device identifiers
 * plus that code into biz and returns what super.toJson produces.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodeVerifyRequest extends BaseRequest {

  public String code;

  public CodeVerifyRequest() {
    actionId = 90000;
  }

  @Override
  public String toJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("appid", SdkInfo.appId);
      jsonObject.put("channel", SdkInfo.channel);
      // Always sends this fixed value, unlike the requests that prefer SdkInfo.imei when it is
      // set.
      jsonObject.put("imei", "123456");
      jsonObject.put("imsi", SdkInfo.imsi);
      jsonObject.put("androidId", SdkInfo.androidId);
      jsonObject.put("pkg", SdkInfo.applicationId);
      jsonObject.put("version", SdkInfo.appVersionName);
      // A null or empty code is left out of biz rather than sent as an empty string.
      if (!TextUtils.isEmpty(code)) {
        jsonObject.put("code", code);
      }
      biz = jsonObject;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return super.toJson();
  }
}
