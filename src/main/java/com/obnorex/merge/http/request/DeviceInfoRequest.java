/*
 * Builds the device-info request: callers may set did before toJson, which reads user, project,
 * device and package identifiers from SdkInfo at call time, so later changes to SdkInfo do not
 * alter text already produced.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device info request whose fields sit at the top level of biz; super.toJson() builds the output.
 */
public final class DeviceInfoRequest extends BaseRequest {

  public String did;

  public DeviceInfoRequest() {
    actionId = 94012;
  }

  @Override
  public String toJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("userId", SdkInfo.userId);
      jsonObject.put("projectId", SdkInfo.appId);
      jsonObject.put("deviceId", SdkInfo.androidId);
      // The fixed fallback is used only when SdkInfo.imei is null or empty.
      String imei = "123456";
      if (!TextUtils.isEmpty(SdkInfo.imei)) {
        imei = SdkInfo.imei;
      }
      jsonObject.put("imei", imei);
      jsonObject.put("type", 2);
      jsonObject.put("pkg", SdkInfo.applicationId);
      jsonObject.put("oaid", SdkInfo.oaid);
      // did is optional; a null or empty value leaves the key out.
      if (!TextUtils.isEmpty(did)) {
        jsonObject.put("did", did);
      }
      // Left unchanged if any put throws, in which case super.toJson still runs.
      biz = jsonObject;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return super.toJson();
  }
}
