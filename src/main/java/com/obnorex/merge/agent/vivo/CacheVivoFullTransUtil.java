package com.obnorex.merge.agent.vivo;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import image.cache.ImageLoader;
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
 * Message-slot ad that renders a loaded vivo native item into a full-size layout, with an ad-mark
 * label. The load and callback flow matches the other native message class.
 */
public class CacheVivoFullTransUtil implements CacheAdUtil {

    private boolean enabled;
    private boolean ready;
    AdItem adData;
    MessageCallback callback;
    String adSid;

    String positionName;
    int topOrBottom;
    FrameLayout container;

    @Override
    public void cacheMessage(JSONObject data) {
        String codeId = data.optString("codeId");
        adSid = data.optString("adSid");

        AdSlotConfig.Builder builder = new AdSlotConfig.Builder(codeId);
        // Requests a single ad. Only the first list item is used.
        builder.setAdCount(1);
        builder.setAutoPlay(false);

        AdSlotConfig adRequest = builder.build();
        NativeAdLoader nativeAdLoader = new NativeAdLoader(SdkInfo.getActivity(), adRequest, new AdListener() {
            @Override
            public void onNoAD(AdError2 adError) {
                LogInfo.info("native self message full onNoAD:" + adError.getMessage() + " " + adError.getCode());
                AgentBridge.onLoadFailed("vivoFullTrans", "Msg");

                if (callback != null) {
                    callback.onAdFailed(adError.getMessage());
                }
            }

            @Override
            public void onAdShow(AdItem adItem) {
                LogInfo.debug("native self message full onAdShow");

                if (callback != null) {
                    callback.onAdShow();
                }

                AdOperateManager.getInstance().reportShow(positionName, adSid);
            }

            // A click clears the container and reports closed before the click, so listeners see
            // clicked, then closed.
            @Override
            public void onAdClick(AdItem adItem) {
                LogInfo.debug("native self message full onClick");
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
                LogInfo.debug("native self message full onADLoaded");
                // Treats a null list, an empty list or a null first item as a load failure.
                if (adItems != null && adItems.size() > 0 && adItems.get(0) != null) {
                    adData = adItems.get(0);
                    AdOperateManager.getInstance().reportLoaded(adSid);
                    AgentBridge.onLoaded("vivoFullTrans", "Msg");

                } else {
                    AgentBridge.onLoadFailed("vivoFullTrans", "Msg");

                    if (callback != null) {
                        callback.onAdFailed("full ad list is null");
                    }
                }
            }
        });
        nativeAdLoader.requestAd();

        AdOperateManager.getInstance().reportRequest(adSid);
        NativeInterstitialActivity.loadSwitchConfig();
    }

    @Override
    public void cacheInterstitial(JSONObject data) {
    }

    /**
     * Ad-mark priority: the logo bitmap first, then the logo URL loaded into the image, then text.
     * The text falls back from getAdMarkText() to getAdTag() to the default label.
     */
    private void renderAdMark(AdItem ad, View sourceView) {
        ImageView markLogo = sourceView.findViewById(R.id.iv_ad_mark_logo);
        TextView markText = sourceView.findViewById(R.id.tv_ad_mark_text);
        String adMark = "广告";
        if (ad.getAdLogo() != null) {
            markLogo.setVisibility(View.VISIBLE);
            markText.setVisibility(View.GONE);
            markLogo.setImageBitmap(ad.getAdLogo());
        } else if (!TextUtils.isEmpty(ad.getAdMarkUrl())) {
            markLogo.setVisibility(View.VISIBLE);
            markText.setVisibility(View.GONE);
            ImageLoader.get(SdkInfo.getActivity()).load(ad.getAdMarkUrl()).into(markLogo);
        } else {
            if (!TextUtils.isEmpty(ad.getAdMarkText())) {
                adMark = ad.getAdMarkText();
            } else if (!TextUtils.isEmpty(ad.getAdTag())) {
                adMark = ad.getAdTag();
            }

            markText.setVisibility(View.VISIBLE);
            markLogo.setVisibility(View.GONE);
            markText.setText(adMark);
        }


    }

    private void renderFullTrans(AdItem ad, ViewGroup container) {
        LogInfo.debug("renderFullTrans...");

        Context context = SdkInfo.getActivity();
        container.removeAllViews();

        VivoNativeAdContainer adContainer = (VivoNativeAdContainer) LayoutInflater.from(context).inflate(
                R.layout.vivo_native_full_trans_detail, null);

        ImageView iconImg = adContainer.findViewById(R.id.iv_icon);
        TextView titleView = adContainer.findViewById(R.id.tv_title);
        TextView descView = adContainer.findViewById(R.id.tv_desc);

        titleView.setText(ad.getTitle());
        descView.setText(ad.getDesc());

        // The icon is loaded only when a URL is present. Otherwise the layout's default image
        // stays.
        if (!TextUtils.isEmpty(ad.getIconUrl())) {
            ImageLoader.get(SdkInfo.getActivity()).load(ad.getIconUrl()).into(iconImg);
        }
        renderAdMark(ad, adContainer);

        // Fills the parent, unlike the other native message layout, which wraps its content.
        container.addView(adContainer, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        ad.registerVideoView(adContainer, null, null);

    }

    /**
     * Rounds to the nearest pixel. For example, 10dp at a density of 2.75 gives 28. With no
     * context, the dp value is returned unchanged.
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
        // Returns before storing anything unless NativeInterstitialActivity.wuchuSwitchOn is set.
        if (!NativeInterstitialActivity.wuchuSwitchOn) {
            return;
        }
        this.callback = callback;

        positionName = data.optString("positionName");
        // A missing "topOrBottom" value reads as 0, which means top gravity. Any non-zero value
        // means bottom.
        topOrBottom = data.optInt("topOrBottom");

        this.container = container;

        if (adData != null) {
            Context context = SdkInfo.getActivity();
            LinearLayout layout = (LinearLayout)LayoutInflater.from(context).inflate(
                    R.layout.vivo_native_full_trans, null, false);

            // Here fl_container is taken as a LinearLayout. The layout must declare it with that
            // type.
            LinearLayout flContainer = layout.findViewById(R.id.fl_container);
            renderFullTrans(adData, flContainer);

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
