package com.obnorex.merge.agent.vivo;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.nativead.AdSlotConfig;
import ads.nativead.NativeAdLoader;
import mobile.ads.api.nativead.AdItem;
import mobile.ads.api.nativead.AdListener;

import com.minigame.lib_vivo.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.vivo.activityv.NativeInterstitialActivity;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.common.AdError2;

import java.util.List;

import org.json.JSONObject;

/**
 * Message-slot ad backed by a vivo native ad rendered into a custom layout. Loading caches one
 * item in adData, and showMessage draws it.
 */
public class CacheVivoFakeUtil implements CacheAdUtil {

    private boolean enabled;
    private boolean ready;
    AdItem adData;
    MessageCallback callback;
    String adSid;

    String positionName;
    int iconResId;


    /**
     * Never assigned in this class, so it stays 0 and showMessage always uses top gravity.
     */
    int topOrBottom;
    int location;
    FrameLayout container;

    @Override
    public void cacheMessage(JSONObject data) {
        String codeId = data.optString("codeId");
        // adSid is stored here and reused by the show/click reports in the callbacks below.
        adSid = data.optString("adSid");

        AdSlotConfig.Builder builder = new AdSlotConfig.Builder(codeId);
        // Requests a single ad. Only the first list item is used in onADLoaded.
        builder.setAdCount(1);
        builder.setAutoPlay(false);

        AdSlotConfig adRequest = builder.build();
        NativeAdLoader nativeAdLoader = new NativeAdLoader(SdkInfo.getActivity(), adRequest, new AdListener() {
            @Override
            public void onNoAD(AdError2 adError) {
                LogInfo.info("native self message fa onNoAD:" + adError.getMessage() + " " + adError.getCode());
                AgentBridge.onLoadFailed("vivoFake", "Msg");

                // The callback is set only by showMessage and may still be null when the load
                // finishes.
                if (callback != null) {
                    callback.onAdFailed(adError.getMessage());
                }
            }

            @Override
            public void onAdShow(AdItem adItem) {
                LogInfo.debug("native self message fa onAdShow");

                if (callback != null) {
                    callback.onAdShow();
                }

                AdOperateManager.getInstance().reportShow(positionName, adSid);
            }

            // A click clears the container and reports the ad as closed before the click is
            // reported. Listeners therefore see clicked, then closed, in that order.
            @Override
            public void onAdClick(AdItem adItem) {
                LogInfo.debug("native self message fa onClick");
                if (callback != null) {
                    callback.onAdClicked();
                }

                if (container != null) {
                    container.removeAllViews();
                }

                AgentBridge.onAdClosed("Msg");
                if (callback != null) {
                    callback.onAdClosed();
                }

                AdOperateManager.getInstance().reportClick(positionName, adSid);
            }

            @Override
            public void onADLoaded(List<AdItem> adItems) {
                LogInfo.debug("native self message fa onADLoaded");
                // Treats a null list, an empty list or a null first item as a load failure.
                if (adItems != null && adItems.size() > 0 && adItems.get(0) != null) {
                    adData = adItems.get(0);
                    AdOperateManager.getInstance().reportLoaded(adSid);
                    AgentBridge.onLoaded("vivoFake", "Msg");

                } else {
                    AgentBridge.onLoadFailed("vivoFake", "Msg");

                    if (callback != null) {
                        callback.onAdFailed("fa ad list is null");
                    }
                }
            }
        });
        nativeAdLoader.requestAd();

        // The request is reported after the load is started. Callbacks may still arrive later,
        // asynchronously.
        AdOperateManager.getInstance().reportRequest(adSid);
        NativeInterstitialActivity.loadSwitchConfig();
    }

    @Override
    public void cacheInterstitial(JSONObject data) {
    }

    /**
     * Replaces any previous content in the container. location picks the gravity: 0 = right, 1 =
     * left, 2 = bottom, 3 = top. Any other value keeps the default gravity.
     */
    private void renderFake(AdItem ad, ViewGroup container) {
        LogInfo.debug("renderFake...");

        Context context = SdkInfo.getActivity();
        container.removeAllViews();

        VivoNativeAdContainer adContainer = (VivoNativeAdContainer) LayoutInflater.from(context).inflate(
                R.layout.vivo_native_fake_detail, null);

        ImageView iconImg = adContainer.findViewById(R.id.iv_icon);
        TextView titleView = adContainer.findViewById(R.id.tv_title);
        TextView descView = adContainer.findViewById(R.id.tv_desc);

        titleView.setText(ad.getTitle());
        descView.setText(ad.getDesc());

        container.addView(adContainer, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // This cast is valid only because the view was just added with FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adContainer.getLayoutParams();

        LogInfo.debug("location:" + location);
        if (location == 0) {
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else if (location == 1) {
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else if (location == 2) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (location == 3) {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }

        adContainer.setLayoutParams(params);
        // optInt yields 0 when "iconResId" is missing, and that leaves the layout's own icon in
        // place.
        if (iconResId > 0) {
            iconImg.setImageResource(iconResId);
        }

        // Binds the inflated container to the ad so that the SDK can track show and click events
        // on it.
        ad.registerVideoView(adContainer, null, null);

    }

    /**
     * Rounds to the nearest pixel. For example, 10dp at a density of 2.75 gives (int)(27.5 + 0.5)
     * = 28. With no context, the dp value is returned unchanged.
     */
    public int dpToPx(Context context, float dpValue) {
        if (context != null) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } else {
            return (int) dpValue;
        }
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
        return ready;
    }

    /**
     * Ready as soon as one item has loaded, until showMessage shows it.
     */
    @Override
    public boolean isMessageReady() {
        return adData != null;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isInterstitialReady() {
        return false;
    }

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void showMessage(JSONObject data, FrameLayout container, MessageCallback callback) {
        // Does nothing at all, not even storing the callback, unless
        // NativeInterstitialActivity.wuchuSwitchOn is set.
        if (!NativeInterstitialActivity.wuchuSwitchOn)  {
            return;
        }
        this.callback = callback;

        positionName = data.optString("positionName");
        iconResId = data.optInt("iconResId");
        location = data.optInt("location");

        this.container = container;

        // Without a loaded item, the fields are still updated but nothing is added to the
        // container.
        if (adData != null) {
            Context context = SdkInfo.getActivity();
            LinearLayout layout = (LinearLayout)LayoutInflater.from(context).inflate(
                    R.layout.vivo_native_fake, null, false);

            FrameLayout frameLayout = layout.findViewById(R.id.fl_container);
            renderFake(adData, frameLayout);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = topOrBottom == 0 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.topMargin = dpToPx(SdkInfo.getActivity(), SdkInfo.getTopMargin());
            params.bottomMargin = dpToPx(SdkInfo.getActivity(), SdkInfo.getBottomMargin());
            this.container.addView(layout, params);
            // the loaded ad is shown once
            adData = null;
        }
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
