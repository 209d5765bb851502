/*
 * Builds the app-info request: the constructor fixes actionId, and toJson gathers app, device and
 * user values from SdkInfo plus the first-active value from AppPrefs into biz, then returns what
 * super.toJson produces. Every call reads these sources afresh, so the output reflects whatever
 * they hold at that moment.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.data.AppPrefs;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoRequest extends BaseRequest {

  public AppInfoRequest() {
    actionId = 20000;
  }

  @Override
  public String toJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      // Putting a null value with JSONObject.put removes the key, so any SdkInfo field that is
      // still null is simply absent from biz.
      jsonObject.put("appid", SdkInfo.appId);
      jsonObject.put("channel", SdkInfo.channel);
      jsonObject.put("appName:", SdkInfo.appName);
      jsonObject.put("appVersinoCode:", SdkInfo.appVersionCode);
      jsonObject.put("appVersionName:", SdkInfo.appVersionName);
      jsonObject.put("targetSdkVersion:", SdkInfo.targetSdkVersion);
      jsonObject.put("applicationId:", SdkInfo.applicationId);
      jsonObject.put("os", "Android");
      jsonObject.put("sdkVersion", "2.2.3");
      jsonObject.put("lang", SdkInfo.lang);
      // This fixed value is sent whenever SdkInfo.imei is null or empty.
      String imei = "123456";
      if (!TextUtils.isEmpty(SdkInfo.imei)) {
        imei = SdkInfo.imei;
      }
      jsonObject.put("imei", imei);
      jsonObject.put("imsi", SdkInfo.imsi);
      jsonObject.put("androidId", SdkInfo.androidId);
      jsonObject.put("oaid", SdkInfo.oaid);
      jsonObject.put("aaid", SdkInfo.aaid);
      jsonObject.put("operator", SdkInfo.operator);
      jsonObject.put("netType", SdkInfo.netType);
      jsonObject.put("cpu", SdkInfo.cpu);
      jsonObject.put("brand", SdkInfo.brand);
      jsonObject.put("manufacturer", SdkInfo.manufacturer);
      jsonObject.put("phoneModel", SdkInfo.phoneModel);
      jsonObject.put("osVersion", SdkInfo.osVersion);
      jsonObject.put("osVersionInt", SdkInfo.osVersionInt);
      jsonObject.put("resolution", SdkInfo.resolution);
      jsonObject.put("firstActive", AppPrefs.getInstance().getFirstActive(SdkInfo.getContext()));
      jsonObject.put("userId", SdkInfo.userId);
      // biz is assigned only after every put has succeeded; if one throws, biz keeps its previous
      // value and super.toJson still runs.
      biz = jsonObject;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return super.toJson();
  }
}
