/*
 * Parses a reply and, on code 200, keeps biz as text; optString turns a missing biz into an empty
 * string and a non-string value into its text form.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringBizResponse extends BaseResponse2 {

  private String biz;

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
        // Any code other than 200 leaves biz unchanged.
        biz = jsonObject.optString("biz");
      }
    } catch (JSONException e) {
    }
  }

  public String getMsg() {
    return msg;
  }
}
