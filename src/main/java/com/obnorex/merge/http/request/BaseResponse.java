/*
 * Parses only the common reply fields, action id, code and message, with no handling of biz.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class BaseResponse extends BaseResponse2 {

  @Override
  public final void parse(String json) {
    // Empty input or invalid JSON leaves all three fields as they were.
    if (TextUtils.isEmpty(json)) {
      return;
    }
    try {
      JSONObject jsonObject = new JSONObject(json);
      actionId = jsonObject.optInt("actionId");
      code = jsonObject.optInt("code");
      msg = jsonObject.optString("msg");
    } catch (JSONException e) {
    }
  }

}
