/*
 * Reads three risk flags from biz whatever the reply code is, keeping -1 for each flag the reply
 * does not supply.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否风险用户返回
 */

public final class RiskFlagsResponse extends BaseResponse2 {

  /**
   * -1 means unknown: it stays when the input is empty or invalid, or when biz or that key is
   * missing.
   */
  public int isAliRiskUser = -1;
  public int isReyunRiskUser = -1;
  public int isShumengRiskUser = -1;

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
        // Passing -1 as the default to optInt keeps an absent key distinct from an explicit 0.
        isAliRiskUser = jsonBiz.optInt("isAliRiskUser", -1);
        isReyunRiskUser = jsonBiz.optInt("isReyunRiskUser", -1);
        isShumengRiskUser = jsonBiz.optInt("isShumengRiskUser", -1);
      }
    } catch (JSONException e) {
    }
  }
}
