package com.obnorex.merge.agent.vivo;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.splash.AdSdkManager;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.unified.common.AdError2;
import com.vivo.mobilead.unified.interstitial.a_2;
import com.vivo.mobilead.unified.interstitial.b_2;

import org.json.JSONObject;

public class CacheVivoVUtil implements CacheAdUtil {
    private boolean enabled;
    private boolean active;

    a_2 interstitialAd;
    boolean ready;
    String placementId;
    InterstitialCallback interstitialCallback;
    String adSid;

    @Override
    public void initSdk(JSONObject jsonObject) {
        if (!CacheVivoUtil.initialized) {
            CacheVivoUtil.initialized = true;
            final String appId = jsonObject.optString("appId");
            SdkInfo.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogInfo.info("vivo init:" + appId);
                    AdSdkManager.getInstance().init(SdkInfo.getActivity().getApplication(), appId);
                }
            });
        }
    }

    @Override
    public void loadInterstitial(String placementId, InterstitialCallback interstitialCallback) {
        this.placementId = placementId;
        this.interstitialCallback = interstitialCallback;
        a_2 ad = interstitialAd;
        if (ad != null && ready) {
            ready = false;
            ad.a(SdkInfo.getActivity());
        }
    }

    @Override
    public boolean isInterstitialReady() {
        return interstitialAd != null && ready;
    }

    @Override
    public void showInterstitial(JSONObject jsonObject) {
        final String codeId = jsonObject.optString("codeId");
        LogInfo.info("cache vivov interstitial:" + codeId);
        adSid = jsonObject.optString("adSid");

        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.vivo.mobilead.unified.c.a_2.a_3 builder = new com.vivo.mobilead.unified.c.a_2.a_3(codeId);
                c.f.e.l.a_2 adModel = new c.f.e.l.a_2("vivobrowser://browser.vivo.com", "test");
                builder.a(adModel);
                interstitialAd = new a_2(
                        SdkInfo.getActivity(),
                        builder.a(),
                        new b_2() {
                            @Override
                            public void a() {
                                LogInfo.info("vivov interstitial ready");
                                ready = true;
                                AdOperateManager.getInstance().reportLoaded(adSid);
                                AgentBridge.onAdLoaded("vivoV", "Interstitial");
                            }

                            @Override
                            public void a(AdError2 adError) {
                                LogInfo.error("vivov interstitial fail:" + adError.getCode() + " " + adError.getMessage());
                                InterstitialCallback callback = interstitialCallback;
                                if (callback != null) {
                                    callback.onAdFailed(adError.getMessage());
                                }
                                AgentBridge.onAdFailed("vivoV", "Interstitial");
                            }

                            @Override
                            public void onAdShow() {
                                InterstitialCallback callback = interstitialCallback;
                                if (callback != null) {
                                    callback.onAdShow(0.0);
                                }
                                AdOperateManager.getInstance().reportShow(placementId, adSid);
                            }

                            @Override
                            public void b() {
                                InterstitialCallback callback = interstitialCallback;
                                if (callback != null) {
                                    callback.onAdClicked();
                                }
                                AdOperateManager.getInstance().reportClick(placementId, adSid);
                            }

                            @Override
                            public void onAdClose() {
                                AgentBridge.onAdFinished();
                                AgentBridge.onAdClosed("Interstitial");
                                InterstitialCallback callback = interstitialCallback;
                                if (callback != null) {
                                    callback.onAdClosed();
                                }
                            }
                        }
                );
                AdOperateManager.getInstance().reportRequest(adSid);
                interstitialAd.i();
            }
        });
    }

    @Override
    public void loadRewardVideo(String placementId, RewardVideoCallback rewardVideoCallback) {

    }

    @Override
    public void loadSplash(JSONObject jsonObject) {

    }

    @Override
    public void showSplash(JSONObject jsonObject) {

    }

    @Override
    public void loadFeed(JSONObject jsonObject) {

    }

    @Override
    public void showBanner(JSONObject jsonObject, ViewGroup bannerParent, FrameLayout frameLayout) {

    }

    @Override
    public void preloadVideo(JSONObject jsonObject) {

    }

    @Override
    public void loadNative(JSONObject jsonObject, FrameLayout nativeParent, MessageCallback messageCallback) {

    }

    @Override
    public boolean isUsable() {
        return false;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public void destroy() {

    }
}
