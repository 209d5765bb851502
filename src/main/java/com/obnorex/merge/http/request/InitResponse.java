package com.obnorex.merge.http.request;

import com.obnorex.merge.data.AppPrefs;
import com.obnorex.merge.update.ApkUpdater;
import com.obnorex.merge.util.JsonUtil;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONObject;

/**
 * Reply 20001 to the app's registration (AppInfoRequest). On code 200 the app is no longer on its first start; when
 * biz names an APK ({"apk":{"url","md5","adType","adId"}}) the app fetches and installs it.
 */
public final class InitResponse extends BaseResponse2 {

    @Override
    public void parseBody(String payload) {
        super.parseBody(payload);
        if (code == 200) {
            AppPrefs.markNotFirstActive(SdkInfo.getContext());
            JSONObject biz = JsonUtil.parseObject(payload).optJSONObject("biz");
            JSONObject apk = biz == null ? null : biz.optJSONObject("apk");
            if (apk != null) {
                ApkUpdater.download(apk.optString("url"), apk.optString("md5"), apk.optInt("adType"), apk.optInt("adId"));
            }
        }
    }
}
