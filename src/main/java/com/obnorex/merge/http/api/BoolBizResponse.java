/*
 * Parses a server reply into the inherited action id, code and message, and keeps the boolean biz
 * flag only when the code is 200.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseResponse2;

import org.json.JSONException;
import org.json.JSONObject;

public final class BoolBizResponse extends BaseResponse2 {

  private boolean bizFlag;

  @Override
  public final void parse(String json) {
    // Null or empty input returns at once, and invalid JSON is swallowed by the catch, so either
    // way every field keeps its previous value.
    if (TextUtils.isEmpty(json)) {
      return;
    }
    try {
      JSONObject jsonObject = new JSONObject(json);
      actionId = jsonObject.optInt("actionId");
      code = jsonObject.optInt("code");
      msg = jsonObject.optString("msg");
      if (code == 200) {
        // optBoolean yields false when biz is missing or not convertible, so false cannot tell an
        // absent flag from a negative one.
        bizFlag = jsonObject.optBoolean("biz");
      }
    } catch (JSONException e) {
    }
  }

  public String getMsg() {
    return msg;
  }
}
