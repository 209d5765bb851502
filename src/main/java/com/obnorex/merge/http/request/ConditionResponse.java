/*
 * Parses the condition-configuration reply. On code 200 a non-empty biz text is saved to AppPrefs;
 * when biz is empty, the previously saved text is read back instead. In both cases parseIpuEcpm
 * extracts a threshold that is written to SdkManager2's ipuEcpm. A reply with any other code
 * leaves both the stored text and ipuEcpm unchanged.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.data.AppPrefs;
import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回条件配置，从中解析 ipuEcpm
 */

public final class ConditionResponse extends BaseResponse2 {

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
        // optString returns an empty string when biz is absent, which sends control to the stored
        // fallback.
        String biz = jsonObject.optString("biz");
        if (!TextUtils.isEmpty(biz)) {
          AppPrefs.getInstance().setKuaishouCondition(SdkInfo.getContext(), biz);
          int ecpm = parseIpuEcpm(biz);
          SdkManager2.getInstance().ipuEcpm = ecpm;
        } else {
          // Reuses the last saved configuration so ipuEcpm is restored after an empty reply; if
          // nothing is stored, parseIpuEcpm returns 0.
          biz = AppPrefs.getInstance().getKuaishouCondition(SdkInfo.getContext());
          int ecpm = parseIpuEcpm(biz);
          SdkManager2.getInstance().ipuEcpm = ecpm;
        }
      }
    } catch (JSONException e) {
    }
  }

  /**
   * Walks events, then each event's conditionGroups, then each group's conditions, and takes gtVal
   * from every condition keyed ipuEcpm. The loops never stop early, so the last match in document
   * order wins: with 5.0 in the first event and 12.7 in the second, the result is 12. With no
   * match or empty input it returns 0; on invalid JSON it returns 0 or the last value found before
   * the error.
   */
  private static int parseIpuEcpm(String json) {
    int ipuEcpm = 0;
    if (!TextUtils.isEmpty(json)) {
      LogInfo.info("ks condition:" + json);
      try {
        JSONObject jsonObject = new JSONObject(json);
        JSONArray arrEvents = jsonObject.optJSONArray("events");
        if (arrEvents != null) {
          for (int i = 0; i < arrEvents.length(); i++) {
            JSONObject itemEvent = arrEvents.getJSONObject(i);
            JSONArray arrConditionGroups = itemEvent.optJSONArray("conditionGroups");
            if (arrConditionGroups != null && arrConditionGroups.length() > 0) {
              for (int j = 0; j < arrConditionGroups.length(); j++) {
                JSONObject itemConditionGroups = arrConditionGroups.optJSONObject(j);
                JSONArray arrconditons = itemConditionGroups.optJSONArray("conditions");
                if (arrconditons != null && arrconditons.length() > 0) {
                  for (int k = 0; k < arrconditons.length(); k++) {
                    JSONObject itemconditon = arrconditons.optJSONObject(k);
                    String conditionKey = itemconditon.optString("conditionKey");
                    if ("ipuEcpm".equals(conditionKey)) {
                      // optDouble yields NaN for a missing gtVal, and casting NaN to int gives 0;
                      // the cast truncates toward zero, so 12.7 becomes 12.
                      double gtVal = itemconditon.optDouble("gtVal");
                      ipuEcpm = (int) gtVal;
                    }
                  }
                }
              }
            }
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    LogInfo.info("ks ipuEcpm:" + ipuEcpm);
    return ipuEcpm;
  }
}
