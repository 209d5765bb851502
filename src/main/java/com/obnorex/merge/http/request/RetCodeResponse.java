/*
 * Parses a reply and, on code 200 with a biz object, reads the integer biz.ret into ret.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RetCodeResponse extends BaseResponse2 {

  private int ret;

  @Override
  public final void parse(String json) {
    // Null or empty input returns at once, leaving ret and the common fields unchanged.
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
        // optInt gives 0 when ret is absent or not numeric, so 0 cannot be told apart from a
        // missing value.
        ret = jsonBiz.optInt("ret");
      }
    } catch (JSONException e) {
    }
  }
}
