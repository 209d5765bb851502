/*
 * Reads the isRiskUser flag from biz whatever the reply code is, defaulting to false.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否风险用户返回
 */

public final class RiskUserResponse extends BaseResponse2 {

  /**
   * Package-private with no getter, so only classes in this package can read it.
   */
  boolean isRiskUser = false;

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
      JSONObject jsonBiz = jsonObject.optJSONObject("biz");
      if (jsonBiz != null) {
        // A missing or non-boolean value yields false, so false covers both "not risky" and "not
        // reported"; optBoolean also accepts the strings "true" and "false".
        isRiskUser = jsonBiz.optBoolean("isRiskUser", false);
      }
    } catch (JSONException e) {
    }
  }
}
