/*
 * Parses a reply's action id, code and message and, when the code is 200, increments a counter
 * kept in AppPrefs, so each successful reply that is parsed counts once.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.data.AppPrefs;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionResponse extends BaseResponse2 {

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
        // A reply that is empty, not valid JSON, or carries any other code leaves the counter
        // unchanged.
        AppPrefs.getInstance().incrementSkeyaCount(SdkInfo.getContext());
      }
    } catch (JSONException e) {
    }
  }
}
