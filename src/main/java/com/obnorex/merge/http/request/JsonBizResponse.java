/*
 * Parses a reply and, on code 200 with a biz object, keeps that object serialized as bizJson;
 * otherwise bizJson stays as it was.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBizResponse extends BaseResponse2 {

  public String bizJson;

  @Override
  public final void parse(String json) {
    if (TextUtils.isEmpty(json)) {
      return;
    }
    try {
      JSONObject jsonObject = new JSONObject(json);
      actionId = jsonObject.optInt("actionId");
      code = jsonObject.optInt("code");
      msg = jsonObject.optString("msg");
      if (code == 200) {
        JSONObject jsonBiz = jsonObject.optJSONObject("biz");
        // A non-object biz, such as a string or an array, counts as missing here because
        // optJSONObject returns null.
        if (jsonBiz == null) {
          return;
        }
        bizJson = jsonBiz.toString();
      }
    } catch (JSONException e) {
    }
  }

  public String getMsg() {
    return msg;
  }
}
