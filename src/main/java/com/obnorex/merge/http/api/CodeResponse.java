/*
 * Parses a reply's action id, code and message, and on code 200 also fills successCode and
 * successMsg, so successMsg stays null unless a parse has seen code 200.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseResponse2;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodeResponse extends BaseResponse2 {

  private int successCode;
  public String successMsg;

  @Override
  public int getCode() {
    return code;
  }

  @Override
  public final void parse(String json) {
    // Null or empty input returns at once, leaving every field as it was.
    if (TextUtils.isEmpty(json)) {
      return;
    }
    try {
      JSONObject jsonObject = new JSONObject(json);
      actionId = jsonObject.optInt("actionId");
      code = jsonObject.optInt("code");
      msg = jsonObject.optString("msg");
      // successCode and successMsg repeat the values read just above.
      if (code == 200) {
        successCode = jsonObject.optInt("code");
        successMsg = jsonObject.optString("msg");
      }
    } catch (JSONException e) {
    }
  }
}
