/*
 * Parses the user-info reply and, on code 200, stores the shiTuInfo profile both in this object
 * and in SdkInfo's static fields and AppPrefs, then saves the WeChat user id from biz. Because
 * parse writes global state, any code-200 reply overwrites the saved ids, nickname and avatar,
 * even with empty values. Only shiTuInfo and the message are exposed; the other parsed fields stay
 * private.
 */
package com.obnorex.merge.http.api;

import android.text.TextUtils;

import com.obnorex.merge.data.AppPrefs;
import com.obnorex.merge.http.request.BaseResponse2;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 师徒用户信息返回
 */

public final class UserInfoResponse extends BaseResponse2 {

  public String shiTuInfo;
  private String userId; //师徒系统用户id
  private String openid;
  private String nickName; //昵称
  private String image; //头像
  private String expEndTime; //有效时间
  private String createdAt; //注册时间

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
        // A code-200 reply without a biz object stops here, so neither the profile nor the WeChat
        // user id is touched.
        if (jsonBiz == null) {
          return;
        }
        // 保存师徒用户信息
        JSONObject jsonUser = jsonBiz.optJSONObject("shiTuInfo");
        // Without a shiTuInfo object the user fields stay as they were; the WeChat user id is
        // still kept.
        if (jsonUser != null) {
          shiTuInfo = jsonUser.toString();
          // optString returns an empty string for a missing key, and that empty value still goes
          // into SdkInfo and AppPrefs.
          userId = jsonUser.optString("userId");
          SdkInfo.shiTuUserId = userId;
          AppPrefs.getInstance().setMasterWeixinUserid(SdkInfo.getContext(), userId);
          openid = jsonUser.optString("openid");
          SdkInfo.openId = openid;
          AppPrefs.getInstance().setWeixinOpenid(SdkInfo.getContext(), openid);
          nickName = jsonUser.optString("nickName");
          AppPrefs.getInstance().setWeixinNickname(SdkInfo.getContext(), nickName);
          image = jsonUser.optString("image");
          AppPrefs.getInstance().setWeixinHeadurl(SdkInfo.getContext(), image);
          expEndTime = jsonUser.optString("expEndTime");
          createdAt = jsonUser.optString("createdAt");
        }

        // 保存微信用户id
        String weChatUserId = jsonBiz.optString("weChatUserId");
        if (!TextUtils.isEmpty(weChatUserId)) {
          AppPrefs.getInstance().setWeixinUserid(SdkInfo.getContext(), weChatUserId);
          SdkInfo.userId = weChatUserId;
        } else {
          LogInfo.error("weChat user is null");
        }
      }
    } catch (JSONException e) {
    }
  }

  public String getMsg() {
    return msg;
  }
}
