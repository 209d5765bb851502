/*
 * Drives the vivo ad SDK's standard formats: banner, splash, reward video and interstitial. init
 * starts the SDK once and shares its static flag with CacheVivoNativeUtil. Reward video and
 * interstitial are cached first and shown later. A cache call builds the ad on the UI thread, and
 * its listener sets a readiness flag when the SDK reports the ad usable. The is…Ready methods read
 * that flag, and the show call plays the ad and drops the readiness. Banner and splash are shown
 * right away, through a refreshing BannerAdLoader and through SplashActivity. Message ads are not
 * supported here.
 */
package com.obnorex.merge.agent.vivo;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.banner.adapter.BannerAdLoader;
import ad.banner.adapter.BannerParams;
import ad.video.VideoAd;
import ad.video.VideoAdListener;
import ads.mobile.wrap.listener.AdListener;
import app.splash.AdSdkManager;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.vivo.activityv.SplashActivity;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.unified.common.AdError2;
import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.interstitial.InterstitialAd;
import com.vivo.mobilead.unified.interstitial.InterstitialAdListener;

import org.json.JSONObject;

public class CacheVivoUtil implements CacheAdUtil {
    private boolean ready;
    private boolean enabled;
    /**
     * Package-visible and static so CacheVivoNativeUtil uses the same flag; it is set once and
     * never reset.
     */
    static boolean initialized;
    /**
     * Tells the banner's close callback whether the close came from destroyBanner; showBanner
     * clears it for each new banner.
     */
    private boolean destroyTriggered = false;

    BannerAdLoader bannerAd;
    FrameLayout bannerLayout;
    ViewGroup container;

    VideoAd rewardVideoAd;
    RewardVideoCallback rewardCallback;
    /**
     * Shared by the banner and the splash, so the banner's later reports use whatever the last
     * showBanner or showSplash stored.
     */
    String positionName;
    String adSid;
    /** The reward video's and the interstitial's own, apart from the banner's and the splash's. */
    String rewardPositionName;
    String rewardAdSid;
    String interstitialPositionName;
    String interstitialAdSid;
    InterstitialCallback interstitialCallback;
    InterstitialAd interstitialAd;
    /**
     * Set by onAdReady and cleared by each cache request and by showInterstitial, so one load
     * allows one show.
     */
    boolean interstitialReady;
    /**
     * Set once the video is cached (onVideoCached). It is reset on each new cache request.
     */
    boolean rewardVideoCached = false;

    @Override
    public void init(JSONObject params) {
        if (!initialized) {
            initialized = true;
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
    public void cacheMessage(JSONObject params) {}

    @Override
    public void preload(JSONObject params) {}

    @Override
    public void cacheRewardVideo(JSONObject config) {
        rewardVideoCached = false;
        String rewardId = config.optString("codeId");
        rewardAdSid = config.optString("adSid");
        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdParams.Builder builder = new AdParams.Builder(rewardId);
                rewardVideoAd = new VideoAd(SdkInfo.getActivity(), builder.build(), new VideoAdListener() {
                    @Override
                    public void onVideoComplete() {
                        // The reward is granted at completion, with amount 1.0 under the type
                        // "reward"; onRewardVerify does nothing. Without a callback from
                        // showRewardVideo, neither completion nor reward is reported.
                        if (rewardCallback != null) {
                            rewardCallback.onVideoComplete();
                            rewardCallback.onReward(rewardPositionName, "reward", 1.0);
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        if (rewardCallback != null) {
                            rewardCallback.onAdShow(0.0);
                        }
                        AdOperateManager.getInstance().reportShow(rewardPositionName, rewardAdSid);
                    }

                    @Override
                    public void onVideoClose() {
                        // Every way out of the video reports this one close.
                        ActivityBridgeHolder.setBridge(null);
                        AgentBridge.onFullScreenAdClosed();
                        AgentBridge.onAdClosed("RVideo");
                        if (rewardCallback != null) {
                            rewardCallback.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        // The video is cached: the ad is ready, which also counts as a successful load
                        // report.
                        rewardVideoCached = true;
                        AdOperateManager.getInstance().reportLoaded(rewardAdSid);
                        AgentBridge.onLoaded("vivo", "RVideo");
                    }

                    @Override
                    public void onVideoFail(String msg) {
                        LogInfo.error("vivo video error:" + msg);
                        AgentBridge.onLoadFailed("vivo", "RVideo");
                        if (rewardCallback != null) {
                            rewardCallback.onAdFailed(0, msg);
                        }
                    }

                    @Override
                    public void onVideoPlay() {}

                    @Override
                    public void onVideoPause() {}

                    @Override
                    public void onVideoProgress(int percentage) {}

                    @Override
                    public void onRewardVerify() {}

                    // Reported to AgentBridge as a load failure only; unlike onVideoFail, the
                    // reward callback is not told.
                    @Override
                    public void onVideoError(String msg) {
                        AgentBridge.onLoadFailed("vivo", "RVideo");
                    }
                });
                AdOperateManager.getInstance().reportRequest(rewardAdSid);
                rewardVideoAd.load();
            }
        });
    }

    @Override
    public void cacheInterstitial(JSONObject params) {
        String interstitialId = params.optString("codeId");
        LogInfo.info("cache vivo interstitial");
        interstitialAdSid = params.optString("adSid");
        // the ad loaded before is replaced by one still to load
        interstitialReady = false;
        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdParams.Builder builder = new AdParams.Builder(interstitialId);
                sdk.ads.engine.data.AdModel deepLink = new sdk.ads.engine.data.AdModel("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
                builder.setAdModel(deepLink);
                // The listener sets interstitialReady and forwards events to interstitialCallback,
                // which holds the callback of the latest showInterstitial. Before any show, a
                // failure reaches only the log and AgentBridge.
                interstitialAd = new InterstitialAd(SdkInfo.getActivity(), builder.build(), new InterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        interstitialReady = true;
                        AdOperateManager.getInstance().reportLoaded(interstitialAdSid);
                        AgentBridge.onLoaded("vivo", "Interstitial");
                    }

                    @Override
                    public void onAdFailed(AdError2 adError) {
                        LogInfo.error("vivo interstitial fail:" + adError.getCode() + " " + adError.getMessage());
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdFailed(adError.getMessage());
                        }
                        AgentBridge.onLoadFailed("vivo", "Interstitial");
                    }

                    @Override
                    public void onAdShow() {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdShow(0.0);
                        }
                        AdOperateManager.getInstance().reportShow(interstitialPositionName, interstitialAdSid);
                    }

                    @Override
                    public void onAdClick() {
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClicked();
                        }
                        AdOperateManager.getInstance().reportClick(interstitialPositionName, interstitialAdSid);
                    }

                    @Override
                    public void onAdClose() {
                        AgentBridge.onFullScreenAdClosed();
                        AgentBridge.onAdClosed("Interstitial");
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClosed();
                        }
                    }
                });
                AdOperateManager.getInstance().reportRequest(interstitialAdSid);
                interstitialAd.loadImageAd();
            }
        });
    }

    @Override
    public void showBanner(JSONObject config, ViewGroup bannerContainer, FrameLayout bannerLayout) {
        // Cleared first so closes of this new banner are reported; after destroyBanner it stays
        // true until the next showBanner.
        destroyTriggered = false;
        LogInfo.info("showBanner triggerDestroy:" + destroyTriggered);
        container = bannerContainer;
        this.bannerLayout = bannerLayout;
        positionName = config.optString("positionName");
        final String bannerId = config.optString("codeId");
        adSid = config.optString("adSid");
        AdOperateManager.getInstance().reportRequest(adSid);
        BannerParams.Builder builder = new BannerParams.Builder(bannerId);
        // refresh interval of the banner
        builder.setRefreshInterval(30);
        bannerAd = new BannerAdLoader(SdkInfo.getActivity(), builder.build(), new AdListener() {
            @Override
            public void onAdFailed(AdError2 bannerError) {
                LogInfo.error("vivo banner error:" + bannerError.getCode() + " " + bannerError.getMessage());
                AgentBridge.onBannerFailed(positionName, container);
            }

            @Override
            public void onAdShow() {
                AdOperateManager.getInstance().reportShow(positionName, adSid);
                AgentBridge.onShown("vivo", "Banner");
            }

            @Override
            public void onAdClick() {
                AdOperateManager.getInstance().reportClick(positionName, adSid);
            }

            @Override
            public void onAdClosed() {
                LogInfo.info("vivo banner closed");
                // a close caused by destroyBanner() is not reported
                if (!destroyTriggered) {
                    AgentBridge.onBannerClosed();
                }
            }

            @Override
            public void onAdReady() {
                AdOperateManager.getInstance().reportLoaded(adSid);
            }
        });
        // When getAdView returns null, nothing is added to the layout, but the loader is still
        // kept in bannerAd for destroyBanner.
        View bannerView = bannerAd.getAdView();
        if (bannerView != null) {
            this.bannerLayout.addView(bannerView);
        }
    }

    @Override
    public void destroyBanner() {
        LogInfo.info("destroy mVivoBanner:" + bannerAd);
        if (bannerAd != null) {
            // Must be set before bannerAd.destroy(), since the close callback it triggers checks this
            // flag.
            destroyTriggered = true;
            LogInfo.info("triggerDestroy:" + destroyTriggered);
            bannerAd.destroy();
        }
    }

    @Override
    public void showSplash(JSONObject params) {
        positionName = params.optString("positionName");
        adSid = params.optString("adSid");
        String appId = params.optString("appId");
        String splashId = params.optString("codeId");
        AdOperateManager.getInstance().reportRequest(adSid);
        Intent intent;
        LogInfo.info("show vivo splash");
        intent = new Intent(SdkInfo.getActivity(), SplashActivity.class);
        intent.putExtra("app_id", appId);
        intent.putExtra("pos_id", splashId);
        intent.putExtra("positionName", positionName);
        intent.putExtra("adSid", adSid);
        SdkInfo.getActivity().startActivity(intent);
    }

    @Override
    public boolean isRewardVideoReady() {
        // Ready once the video is cached.
        return rewardVideoAd != null && rewardVideoCached;
    }

    @Override
    public boolean isInterstitialReady() {
        // Needs both conditions: the ad object exists and its load has finished since the last
        // cache or show.
        return interstitialAd != null && interstitialReady;
    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {
        this.interstitialPositionName = positionName;
        this.interstitialCallback = callback;
        if (interstitialAd != null && interstitialReady) {
            interstitialReady = false;
            interstitialAd.showAd();
        }
    }

    @Override
    public boolean isMessageReady() {
        // Message ads are not provided by this class, so this always reports false.
        return false;
    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback callback) {
        LogInfo.info("show vivo reward");
        this.rewardPositionName = positionName;
        this.rewardCallback = callback;
        if (rewardVideoAd != null) {
            rewardVideoAd.show(SdkInfo.getActivity());
            rewardVideoAd = null;
        }
    }

    @Override
    public void showMessage(JSONObject config, FrameLayout messageLayout, MessageCallback callback) {}

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isAvailable() {
        // Always true, so availability never depends on init or on any ad having loaded.
        return true;
    }
}
