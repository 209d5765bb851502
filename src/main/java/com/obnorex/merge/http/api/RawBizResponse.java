/*
 * Parses a reply and, on code 200, keeps the biz object re-serialized as a JSON string for callers
 * to parse later.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseResponse2;

import org.json.JSONException;
import org.json.JSONObject;

public final class RawBizResponse extends BaseResponse2 {

  public String biz;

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
      // On any other code, or without a biz object, biz stays null.
      if (code == 200) {
        // getJSONObject throws when biz is absent or not an object; the catch then ends parsing,
        // but actionId, code and msg are already set.
        biz = jsonObject.getJSONObject("biz").toString();
      }
    } catch (JSONException e) {
    }
  }

  public String getMsg() {
    return msg;
  }
}
