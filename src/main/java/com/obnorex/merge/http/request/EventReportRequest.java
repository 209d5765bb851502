/*
 * Builds an event report: callers set commonEventType and, optionally, conditionGroupId and
 * eventParams. toJson then assembles the whole body itself, with the fields nested under a "biz"
 * key and actionId beside it, and returns body's text instead of calling super.toJson.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventReportRequest extends BaseRequest {

  public String conditionGroupId;
  public int commonEventType;
  public JSONObject eventParams;

  public EventReportRequest() {
    actionId = 97000;
  }

  @Override
  public String toJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      JSONObject biz = new JSONObject();
      biz.put("userId", SdkInfo.userId);
      biz.put("projectId", SdkInfo.appId);
      biz.put("androidId", SdkInfo.androidId);
      biz.put("imei", SdkInfo.imei);
      biz.put("oaid", SdkInfo.oaid);
      // Always sent; a type that was never set goes out as 0.
      biz.put("commonEventType", commonEventType);
      if (eventParams != null) {
        // eventParams is embedded as a string holding JSON, not as a nested object.
        biz.put("eventParamJson", eventParams.toString());
      }
      if (!TextUtils.isEmpty(conditionGroupId)) {
        biz.put("conditionGroupId", conditionGroupId);
      }
      jsonObject.put("biz", biz);
      jsonObject.put("actionId", actionId);
      body = jsonObject;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return body.toString();
  }
}
