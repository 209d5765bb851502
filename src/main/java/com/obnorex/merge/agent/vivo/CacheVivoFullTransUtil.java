package com.obnorex.merge.agent.vivo;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.e.a.C;
import c.f.a.g.d_2;
import c.f.a.h.b_2;
import ads.nativead.a_2;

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

import java.util.List;

import org.json.JSONObject;

/**
 * Message-slot ad that renders a loaded vivo native item into a full-size layout, with an ad-mark
 * label. The load and callback flow matches the other native message class.
 */
public class CacheVivoFullTransUtil implements CacheAdUtil {

    private boolean enabled;
    private boolean hidden;
    b_2 adData;
    MessageCallback callback;
    String adSid;

    String positionName;
    int topOrBottom;
    FrameLayout container;

    @Override
    public void loadAd(JSONObject data) {
        String codeId = data.optString("codeId");
        adSid = data.optString("adSid");

        a_2.a_3 builder = new a_2.a_3(codeId);
        // Requests a single ad. Only the first list item is used.
        builder.a_6(1);
        builder.a(false);

        a_2 adRequest = builder.a();
        c.f.e.m.b_2 nativeAdLoader = new c.f.e.m.b_2(SdkInfo.getActivity(), adRequest, new c.f.a.h.a_2() {
            @Override
            public void a(d_2 adError) {
                LogInfo.info("native self message full onNoAD:" + adError.c() + " " + adError.b());
                AgentBridge.onLoadFail("vivoFullTrans", "Msg");

                MessageCallback cb = callback;
                if (cb != null) {
                    cb.onAdFailed(adError.c());
                }
            }

            @Override
            public void b(b_2 adItem) {
                LogInfo.debug("native self message full onAdShow");

                MessageCallback cb = callback;
                if (cb != null) {
                    cb.onAdShow();
                }

                AdOperateManager.getInstance().reportShow(positionName, adSid);
            }

            // A click clears the container and reports closed before the click, so listeners see
            // clicked, then closed.
            @Override
            public void a(b_2 adItem) {
                LogInfo.debug("native self message full onClick");
                MessageCallback cb = callback;
                if (cb != null) {
                    cb.onAdClicked();
                }

                FrameLayout c = container;
                if (c != null) {
                    c.removeAllViews();
                }

                AgentBridge.notifyAdClosed();
                MessageCallback cb1 = callback;
                if (cb1 != null) {
                    cb1.onAdClosed();
                }

                AdOperateManager.getInstance().reportClick(positionName, adSid);
            }

            @Override
            public void onADLoaded(List<b_2> adItems) {
                LogInfo.debug("native self message full onADLoaded");
                // Treats a null list, an empty list or a null first item as a load failure.
                if (adItems != null && adItems.size() > 0 && adItems.get(0) != null) {
                    adData = adItems.get(0);
                    AdOperateManager.getInstance().reportLoaded(adSid);
                    AgentBridge.onLoadSuccess("vivoFullTrans", "Msg");

                } else {
                    AgentBridge.onLoadFail("vivoFullTrans", "Msg");

                    MessageCallback cb = callback;
                    if (cb != null) {
                        cb.onAdFailed("full ad list is null");
                    }
                }
            }
        });
        nativeAdLoader.a();

        AdOperateManager.getInstance().reportRequest(adSid);
    }

    @Override
    public void loadInterstitial(JSONObject data) {
    }

    /**
     * Ad-mark priority: the logo bitmap first, then the logo URL loaded into the image, then text.
     * The text falls back from d() to c() to the default label.
     */
    private void renderAdMark(b_2 ad, View sourceView) {
        ImageView iconImg = sourceView.findViewById(R.id.iv_ad_mark_logo);
        TextView titleView = sourceView.findViewById(R.id.tv_ad_mark_text);
        String adMark = "广告";
        if (ad.getAdLogo() != null) {
            iconImg.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            Bitmap bitmap = ad.getAdLogo();
            iconImg.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(ad.f())) {
            iconImg.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            String url = ad.f();
            C.a(SdkInfo.getActivity()).a(url).a(iconImg);
        } else {
            if (!TextUtils.isEmpty(ad.d())) {
                adMark = ad.d();
            } else if (!TextUtils.isEmpty(ad.c())) {
                adMark = ad.c();
            }

            titleView.setVisibility(View.VISIBLE);
            iconImg.setVisibility(View.GONE);
            titleView.setText(adMark);
        }


    }

    private void renderFullTrans(b_2 ad, ViewGroup container) {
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
            C.a(SdkInfo.getActivity()).a(ad.getIconUrl()).a(iconImg);
        }
        renderAdMark(ad, adContainer);

        // Fills the parent, unlike the other native message layout, which wraps its content.
        container.addView(adContainer, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        ad.a(adContainer, null, null);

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
    public void loadRewardVideo(JSONObject data) {

    }

    @Override
    public void loadBanner(JSONObject data) {

    }

    @Override
    public void loadNativeAd(JSONObject data) {

    }

    @Override
    public void loadSplash(JSONObject data) {

    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean isReady() {
        return adData != null;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void setHidden(boolean v) {
        hidden = v;
    }

    @Override
    public void setEnabled(boolean v) {
        enabled = v;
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

            // Here the fl_container id is cast to LinearLayout. The layout must declare it with
            // that type.
            LinearLayout flContainer = (LinearLayout) layout.findViewById(R.id.fl_container);
            renderFullTrans(adData, flContainer);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = topOrBottom == 0 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.topMargin = dpToPx(SdkInfo.getActivity(), SdkInfo.getTopMargin());
            params.bottomMargin = dpToPx(SdkInfo.getActivity(), SdkInfo.getBottomMargin());
            this.container.addView(layout, params);
        }
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void showBanner(JSONObject data, ViewGroup container, FrameLayout wrap) {
    }

    @Override
    public void destroy() {

    }

    @Override
    public void showInterstitial(String s, InterstitialCallback callback) {

    }

    @Override
    public void showRewardVideo(String s, RewardVideoCallback callback) {

    }


}
