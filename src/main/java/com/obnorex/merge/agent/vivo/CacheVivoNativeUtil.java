/*
 * Caches and shows native express ads from the vivo ad SDK for two slots: a message ad placed in
 * an overlay box, and an interstitial shown by a separate activity. cacheMessage and
 * loadInterstitial each build an ExpressAdLoader on the UI thread. The loader's listener stores
 * the loaded ad in a static field, and isMessageReady and isInterstitialReady check that field.
 * showMessage wraps the cached ad in an inflated layout with a close button, while
 * showInterstitial stores its callback statically and starts NativeExpressInterstitialActivity;
 * takeInterstitialAd and getInterstitialCallback expose the cached ad and that callback to other
 * code. showBanner only records its arguments, and the splash, preload and reward video methods
 * are empty.
 */
package com.obnorex.merge.agent.vivo;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.splash.AdSdkManager;

import com.minigame.lib_vivo.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.vivo.activityv.NativeExpressInterstitialActivity;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.nativeexpress.AdEventListener;
import com.vivo.mobilead.unified.nativeexpress.ExpressAdContainer;
import com.vivo.mobilead.unified.nativeexpress.ExpressAdLoader;

import org.json.JSONObject;

public class CacheVivoNativeUtil implements CacheAdUtil {
    FrameLayout adLayout;
    ViewGroup container;
    private boolean enabled;
    MessageCallback messageCallback;
    String codeId;
    int topOrBottom;
    /**
     * Shared by the message and interstitial reports: showMessage and showInterstitial both
     * overwrite it, so each listener reports whichever position was set last.
     */
    String positionName;
    /**
     * Reporting id for the message slot. cacheMessage writes it and the message callbacks read it
     * when they fire; showBanner also writes it, so its value is whatever the last of those calls
     * set.
     */
    String adSid;
    String interstitialAdSid;
    FrameLayout rootLayout;
    ExpressAdLoader messageAdLoader;
    ExpressAdLoader interstitialAdLoader;
    private boolean ready;
    /**
     * Static, so an ad loaded through one instance can be seen from every instance; null means
     * nothing is cached for that slot.
     */
    static ExpressAdContainer messageAd;
    static ExpressAdContainer interstitialAd;
    /** The message ad on screen; both close paths release it. */
    static ExpressAdContainer shownMessageAd;
    /**
     * Static and set by showInterstitial; the interstitial listener reads it when each event
     * fires, so events go to the callback of the most recent show call, or nowhere before the
     * first one.
     */
    static InterstitialCallback interstitialCallback;

    @Override
    public void showBanner(JSONObject config, ViewGroup bannerContainer, FrameLayout bannerLayout) {
        container = bannerContainer;
        adLayout = bannerLayout;
        codeId = config.optString("codeId");
        positionName = config.optString("positionName");
        adSid = config.optString("adSid");
    }

    /**
     * Rounds to the nearest pixel: with density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, which the
     * cast turns into 28.
     */
    public int dpToPx(float dp) {
        float scale = SdkInfo.getActivity().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void showMessage(JSONObject params, final FrameLayout messageLayout, MessageCallback callback) {
        messageCallback = callback;
        positionName = params.optString("positionName");
        topOrBottom = params.optInt("topOrBottom");
        rootLayout = messageLayout;
        // Assigned before the view is added, so the close button and the SDK close callback can
        // still release this ad after messageAd is cleared below.
        shownMessageAd = messageAd;
        addMessageView(messageAd);
        // the cached message ad is used only once
        messageAdLoader = null;
        messageAd = null;
    }

    // Hands out the cached interstitial ad and clears the cache.
    public static ExpressAdContainer takeInterstitialAd() {
        ExpressAdContainer ad = interstitialAd;
        interstitialAd = null;
        return ad;
    }

    /**
     * Inflates the message box and puts the ad view into its fl_container. It then wires the close
     * icon and adds the box to rootLayout, with margins taken from SdkInfo in dp. A null view adds
     * nothing.
     */
    private void addMessageView(View adView) {
        if (adView != null) {
            FrameLayout messageBox = (FrameLayout) SdkInfo.getActivity().getLayoutInflater().inflate(R.layout.vivo_native_express_message, null);
            final LinearLayout contentLayout = messageBox.findViewById(R.id.fl_container);
            contentLayout.addView(adView);
            ImageView closeImg = messageBox.findViewById(R.id.close_iv);
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check stops a second click, or a click after the SDK's own close,
                    // from destroying the ad twice; the callback and bridge reports below still
                    // run on every click.
                    if (shownMessageAd != null) {
                        shownMessageAd.destroy();
                        shownMessageAd = null;
                        contentLayout.removeAllViews();
                    }
                    if (messageCallback != null) {
                        messageCallback.onAdClosed();
                    }
                    AgentBridge.onAdClosed("Msg");
                    SdkManager.onMessageClosed();
                }
            });
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // topOrBottom 0 pins the box to the top center; any other value pins it to the bottom
            // center. optInt gives 0 for a missing key, so the default is top.
            layoutParams.gravity = topOrBottom == 0 ? Gravity.TOP|Gravity.CENTER_HORIZONTAL : Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
            // Both margins are set, but with TOP gravity only the top margin moves the box, and
            // with BOTTOM only the bottom margin does.
            layoutParams.topMargin = dpToPx(SdkInfo.getTopMargin());
            layoutParams.bottomMargin = dpToPx(SdkInfo.getBottomMargin());
            rootLayout.addView(messageBox, layoutParams);
            if (messageCallback != null) {
                messageCallback.onAdShow();
            }
        }
    }

    @Override
    public void preload(JSONObject params) {}

    @Override
    public void cacheMessage(JSONObject params) {
        String messageId = params.optString("codeId");
        adSid = params.optString("adSid");
        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdParams.Builder builder = new AdParams.Builder(messageId);
                builder.setTemplateType(1);
                // A new loader replaces any earlier one. Its listener caches the loaded ad in the
                // static messageAd instead of showing it, so showMessage decides when it appears.
                messageAdLoader = new ExpressAdLoader(SdkInfo.getActivity(), builder.build(), new AdEventListener() {
                    @Override
                    public void onError(com.vivo.mobilead.unified.common.AdError2 adError) {
                        LogInfo.error("vivo native interstitial load fail:" + adError.getCode() + " " + adError.getMessage());
                        AgentBridge.onLoadFailed("vivoNative", "Msg");
                        if (messageCallback != null) {
                            messageCallback.onAdFailed(adError.getMessage());
                        }
                    }

                    @Override
                    public void onAdLoaded(ExpressAdContainer expressAd) {
                        // A null ad leaves the cache unchanged and reports no load.
                        if (expressAd != null) {
                            messageAd = expressAd;
                            AdOperateManager.getInstance().reportLoaded(adSid);
                            AgentBridge.onLoaded("vivoNative", "Msg");
                        }
                    }

                    @Override
                    public void onAdShown(ExpressAdContainer expressAd) {
                        if (messageCallback != null) {
                            messageCallback.onAdShow();
                        }
                        AdOperateManager.getInstance().reportShow(positionName, adSid);
                    }

                    @Override
                    public void onAdClicked(ExpressAdContainer expressAd) {
                        if (messageCallback != null) {
                            messageCallback.onAdClicked();
                        }
                        AdOperateManager.getInstance().reportClick(positionName, adSid);
                    }

                    @Override
                    public void onAdClosed(ExpressAdContainer expressAd) {
                        if (messageCallback != null) {
                            messageCallback.onAdClosed();
                        }
                        if (shownMessageAd != null) {
                            shownMessageAd.destroy();
                            shownMessageAd = null;
                        }
                        AgentBridge.onAdClosed("Msg");
                        SdkManager.onMessageClosed();
                    }
                });

                messageAdLoader.loadAd();
                AdOperateManager.getInstance().reportRequest(adSid);
            }
        });
    }

    @Override
    public void destroyBanner() {}

    @Override
    public void init(JSONObject params) {
        if (!CacheVivoUtil.initialized) {
            CacheVivoUtil.initialized = true;
            final String appId = params.optString("appId");
            SdkInfo.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogInfo.info("vivo native init:" + appId);
                    AdSdkManager.getInstance().init(SdkInfo.getActivity().getApplication(), appId);
                }
            });
        }
    }

    @Override
    public void showSplash(JSONObject params) {}

    @Override
    public void cacheInterstitial(JSONObject params) {
        String interstitialId = params.optString("codeId");
        interstitialAdSid = params.optString("adSid");
        // interstitialAdSid is an instance field read by the callbacks when they fire. A later
        // cacheInterstitial on this instance changes what earlier callbacks report.
        loadInterstitial(interstitialId);
    }

    /**
     * Same flow as cacheMessage, but the result goes to the static interstitialAd and events go to
     * the static interstitialCallback. When called directly, the reports use whatever
     * interstitialAdSid last held.
     */
    public void loadInterstitial(final String interstitialId) {
        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdParams.Builder builder = new AdParams.Builder(interstitialId);
                builder.setTemplateType(1);
                interstitialAdLoader = new ExpressAdLoader(SdkInfo.getActivity(), builder.build(), new AdEventListener() {
                    @Override
                    public void onError(com.vivo.mobilead.unified.common.AdError2 adError) {
                        LogInfo.error("vivo native interstitial load fail:" + adError.getCode() + " " + adError.getMessage());
                        AgentBridge.onLoadFailed("vivoNative", "Interstitial");
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdFailed(adError.getMessage());
                        }
                    }

                    @Override
                    public void onAdLoaded(ExpressAdContainer expressAd) {
                        if (expressAd != null) {
                            // Overwrites any interstitial that has not yet been taken.
                            interstitialAd = expressAd;
                            AdOperateManager.getInstance().reportLoaded(interstitialAdSid);
                            AgentBridge.onLoaded("vivoNative", "Interstitial");
                        }
                    }

                    @Override
                    public void onAdShown(ExpressAdContainer expressAd) {
                        LogInfo.info("vivo native interstitial onAdShow");
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdShow(0.0);
                        }
                        AdOperateManager.getInstance().reportShow(positionName, interstitialAdSid);
                    }

                    @Override
                    public void onAdClosed(ExpressAdContainer expressAd) {
                        LogInfo.info("vivo native interstitial onAdClose");
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClosed();
                        }
                        AgentBridge.onFullScreenAdClosed();
                        AgentBridge.onAdClosed("Interstitial");
                        // Runs after the callback and bridge reports, so the hosting activity
                        // closes only once the close has been announced.
                        NativeExpressInterstitialActivity.finishActivity();
                    }

                    @Override
                    public void onAdClicked(ExpressAdContainer expressAd) {
                        LogInfo.info("vivo native interstitial onAdClick");
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClicked();
                        }
                        AdOperateManager.getInstance().reportClick(positionName, interstitialAdSid);
                    }
                });

                interstitialAdLoader.loadAd();
                AdOperateManager.getInstance().reportRequest(interstitialAdSid);
            }
        });
    }

    @Override
    public boolean isInterstitialReady() {
        // True only while a loaded ad is in the cache; takeInterstitialAd clears it, so this
        // becomes false once the ad is handed out.
        return interstitialAd != null;
    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {
        LogInfo.info("show vivo native interstitial");
        this.positionName = positionName;
        interstitialCallback = callback;
        Intent intent = new Intent(SdkInfo.getActivity(), NativeExpressInterstitialActivity.class);
        intent.putExtra("positionName", this.positionName);
        intent.putExtra("adSid", interstitialAdSid);
        SdkInfo.getActivity().startActivity(intent);
    }

    @Override
    public boolean isMessageReady() {
        return messageAd != null;
    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback callback) {}

    @Override
    public void cacheRewardVideo(JSONObject params) {}

    @Override
    public boolean isRewardVideoReady() {
        // This class has no reward video, so it always reports false.
        return false;
    }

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
        return true;
    }

    /**
     * Returns the callback stored by the last showInterstitial, or null before any show.
     */
    public static InterstitialCallback getInterstitialCallback() {
        return interstitialCallback;
    }
}
