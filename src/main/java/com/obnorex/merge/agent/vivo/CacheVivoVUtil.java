/*
 * Loads and shows a single video interstitial through the vivo ad SDK. It forwards the ad's events
 * to the game's InterstitialCallback, to AdOperateManager reports and to AgentBridge. init starts
 * the ad SDK only while the static CacheVivoUtil.initialized flag is false. cacheInterstitial has
 * to run before showInterstitial: it clears ready, builds a new InterstitialAd on the UI thread
 * and loads it, and the listener's onAdReady sets ready again. showInterstitial clears ready
 * before showing, so each loaded ad is shown at most once. The reward video, splash, banner,
 * message and preload calls do nothing here.
 */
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
import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.common.AdError2;
import com.vivo.mobilead.unified.interstitial.InterstitialAd;
import com.vivo.mobilead.unified.interstitial.InterstitialAdListener;

import org.json.JSONObject;

import sdk.ads.engine.data.AdModel;

/**
 * Ad agent for the vivo SDK's video interstitial (source "vivoV"); its other ad types are not served here.
 */
public class CacheVivoVUtil implements CacheAdUtil {
    /**
     * These two flags serve only their interface getters and setters; active is separate from
     * ready, which tracks the interstitial.
     */
    private boolean enabled;
    private boolean active;

    /**
     * ready is true only between this ad's onAdReady and the next show or cache call, which is
     * what isInterstitialReady reports.
     */
    InterstitialAd interstitialAd;
    boolean ready;
    /**
     * The listener reads positionName and interstitialCallback when an event fires, not when the
     * ad was loaded, so events go to the most recent show call's callback.
     */
    String positionName;
    InterstitialCallback interstitialCallback;
    /**
     * adSid is overwritten by every cacheInterstitial call, and the listener reads the field, so a
     * later cache call changes the id in the reports of an ad already loaded.
     */
    String adSid;

    @Override
    public void init(JSONObject params) {
        // The flag is set before the posted runnable runs, so a second call made right after this
        // one skips init even if the SDK has not started yet.
        if (!CacheVivoUtil.initialized) {
            CacheVivoUtil.initialized = true;
            final String appId = params.optString("appId");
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
    public void showInterstitial(String positionName, InterstitialCallback interstitialCallback) {
        this.positionName = positionName;
        this.interstitialCallback = interstitialCallback;
        // When nothing is ready, no ad is shown and the callback gets no event now, but it stays
        // stored and receives the events of the next ad that loads and shows.
        if (interstitialAd != null && ready) {
            // Cleared before showAd so that a repeated call while the ad is on screen cannot show
            // it a second time.
            ready = false;
            interstitialAd.showAd(SdkInfo.getActivity());
        }
    }

    @Override
    public boolean isInterstitialReady() {
        return interstitialAd != null && ready;
    }

    @Override
    public void cacheInterstitial(JSONObject params) {
        final String codeId = params.optString("codeId");
        LogInfo.info("cache vivov interstitial:" + codeId);
        adSid = params.optString("adSid");
        // the ad loaded before is replaced by one still to load
        ready = false;

        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdParams.Builder builder = new AdParams.Builder(codeId);
                AdModel adModel = new AdModel("vivobrowser://browser.vivo.com", "test");
                builder.setAdModel(adModel);
                // The field is replaced only when this runnable runs; until then ready, already
                // cleared above, keeps isInterstitialReady false even though the old object is
                // still present.
                interstitialAd = new InterstitialAd(
                        SdkInfo.getActivity(),
                        builder.build(),
                        new InterstitialAdListener() {
                            @Override
                            public void onAdReady() {
                                LogInfo.info("vivov interstitial ready");
                                ready = true;
                                AdOperateManager.getInstance().reportLoaded(adSid);
                                AgentBridge.onLoaded("vivoV", "Interstitial");
                            }

                            @Override
                            public void onAdFailed(AdError2 adError) {
                                LogInfo.error("vivov interstitial fail:" + adError.getCode() + " " + adError.getMessage());
                                if (interstitialCallback != null) {
                                    interstitialCallback.onAdFailed(adError.getMessage());
                                }
                                AgentBridge.onLoadFailed("vivoV", "Interstitial");
                            }

                            @Override
                            public void onAdShow() {
                                if (interstitialCallback != null) {
                                    // Every show passes the fixed value 0.0 to the callback.
                                    interstitialCallback.onAdShow(0.0);
                                }
                                AdOperateManager.getInstance().reportShow(positionName, adSid);
                            }

                            @Override
                            public void onAdClick() {
                                if (interstitialCallback != null) {
                                    interstitialCallback.onAdClicked();
                                }
                                AdOperateManager.getInstance().reportClick(positionName, adSid);
                            }

                            @Override
                            public void onAdClose() {
                                // The AgentBridge close notices come before the game's own
                                // onAdClosed.
                                AgentBridge.onFullScreenAdClosed();
                                AgentBridge.onAdClosed("Interstitial");
                                if (interstitialCallback != null) {
                                    interstitialCallback.onAdClosed();
                                }
                            }
                        }
                );
                // The request is reported before loading starts, so a load that succeeds or fails
                // at once is still preceded by its request report.
                AdOperateManager.getInstance().reportRequest(adSid);
                interstitialAd.loadVideoAd();
            }
        });
    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback callback) {

    }

    @Override
    public void cacheRewardVideo(JSONObject params) {

    }

    @Override
    public void showSplash(JSONObject params) {

    }

    @Override
    public void cacheMessage(JSONObject params) {

    }

    @Override
    public void showBanner(JSONObject params, ViewGroup container, FrameLayout bannerLayout) {

    }

    @Override
    public void preload(JSONObject params) {

    }

    @Override
    public void showMessage(JSONObject params, FrameLayout messageLayout, MessageCallback callback) {

    }

    @Override
    public boolean isRewardVideoReady() {
        // Only interstitials are served, so reward video and message readiness are always false,
        // while isAvailable is always true.
        return false;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isMessageReady() {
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
    public void setReady(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isReady() {
        return this.active;
    }

    @Override
    public void destroyBanner() {

    }
}
