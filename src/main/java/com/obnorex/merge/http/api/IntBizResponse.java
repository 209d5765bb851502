/*
 * Reads the action id, code and message from a reply and, on code 200, an integer biz that
 * getValueText returns as text.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseResponse2;

import org.json.JSONException;
import org.json.JSONObject;

public final class IntBizResponse extends BaseResponse2 {

  private int value;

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
        // optInt gives 0 when biz is missing or not numeric, and coerces numeric text such as "42"
        // to 42.
        value = jsonObject.optInt("biz");
      }
    } catch (JSONException e) {
    }
  }

  public String getValueText() {
    // Concatenation turns the int into decimal text, e.g. "0" before any parse has seen code 200.
    return value + "";
  }

  public String getMsg() {
    return msg;
  }
}
