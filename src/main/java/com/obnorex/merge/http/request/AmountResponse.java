/*
 * Parses a reply and, on code 200, reads biz.amount as text and converts it to a float.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回金额
 */

public final class AmountResponse extends BaseResponse2 {

  public float amount;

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
        if (jsonBiz == null) {
          return;
        }
        // optString accepts a JSON number as well as a string, so both 1.5 and "1.5" become 1.5f;
        // an absent or empty value leaves amount unchanged.
        String amountStr = jsonBiz.optString("amount");
        if (!TextUtils.isEmpty(amountStr)) {
          amount = Float.parseFloat(amountStr);
        }
      }
    } catch (JSONException e) {
    }
  }

  public String getMsg() {
    return msg;
  }
}
