package com.obnorex.merge.agent.vivo;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.common.AdError2;
import com.vivo.mobilead.unified.e.a_2;
import com.vivo.mobilead.unified.e.b_2;

import org.json.JSONObject;

/**
 * Icon ad. loadAd only records the ids, and the actual SDK request happens in showMessage.
 */
public class CacheVivoIconUtil implements CacheAdUtil {

    String positionName;
    String codeId;
    String adSid;
    MessageCallback callback;
    int offsetX, offsetY;

    @Override
    public void cacheMessage(JSONObject data) {
        codeId = data.optString("codeId");
        adSid = data.optString("adSid");
    }

    /**
     * Static, so only one icon ad exists across all instances. Each show releases the previous ad
     * before it makes the next.
     */
    static a_2 nativeAd;

    /**
     * Calls a() on the current icon ad and then drops the reference. Calling it twice is a no-op.
     */
    public static void release() {
        if (nativeAd != null) {
            nativeAd.a();
            nativeAd = null;
        }
    }

    @Override
    public void cacheInterstitial(JSONObject data) {
    }

    @Override
    public void cacheRewardVideo(JSONObject data) {

    }

    @Override
    public void init(JSONObject data) {

    }

    @Override
    public void preload(JSONObject data) {

    }

    @Override
    public void showSplash(JSONObject data) {

    }

    @Override
    public boolean isRewardVideoReady() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isMessageReady() {
        // Ready as soon as a code id has been stored. No ad is loaded beforehand.
        return !TextUtils.isEmpty(codeId);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isInterstitialReady() {
        return false;
    }

    @Override
    public void setReady(boolean ready) {
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void showMessage(JSONObject data, FrameLayout container, MessageCallback callback) {
        this.callback = callback;

        positionName = data.optString("positionName");
        offsetX = data.optInt("offsetX");
        offsetY = data.optInt("offsetY");

        // Creates and loads a new icon ad on every call. Its events are logged and passed on to
        // the MessageCallback.
        release();
        AdParams adParams = new AdParams.Builder(codeId).build();
        final a_2[] ad = new a_2[1];
        nativeAd = ad[0] = new a_2(SdkInfo.getActivity(), adParams, new b_2() {

            @Override
            public void a() {
                LogInfo.info("vivo native icon ready");
                // released, or replaced by a later show, before it loaded: not shown
                if (nativeAd != ad[0]) {
                    return;
                }
                // Offsets of 0,0 use the SDK's default placement. Any other pair is passed through
                // as the position.
                if (offsetX == 0 && offsetY == 0) {
                    nativeAd.a(SdkInfo.getActivity());
                } else {
                    nativeAd.a(SdkInfo.getActivity(), offsetX, offsetY);
                }
            }

            @Override
            public void a(@NonNull AdError2 adError) {
                LogInfo.info("vivo native icon fail:" + adError.getMessage() + adError.getCode());
                if (callback != null) {
                    callback.onAdFailed(adError.getMessage());
                }
            }

            @Override
            public void b() {
                LogInfo.info("vivo native icon onAdClick");
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                LogInfo.info("vivo native icon onAdClose");
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public void onAdShow() {
                LogInfo.info("vivo native icon show");
                if (callback != null) {
                    callback.onAdShow();
                }
            }
        });
        nativeAd.b();
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void showBanner(JSONObject data, ViewGroup container, FrameLayout bannerLayout) {
    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {

    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback callback) {

    }


}
