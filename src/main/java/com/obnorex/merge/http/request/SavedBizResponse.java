/*
 * Parses a reply and, on code 200, stores the biz value as the WeChat user id in AppPrefs and
 * keeps it in a private field.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.data.AppPrefs;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存返回的biz值
 */

public final class SavedBizResponse extends BaseResponse2 {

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
        // optString yields an empty string when biz is missing, and that empty string is still
        // written to AppPrefs, replacing any stored id.
        biz = jsonObject.optString("biz");
        AppPrefs.getInstance().setWechatUserid(SdkInfo.getContext(), biz);
      }
    } catch (JSONException e) {
    }
  }
}
