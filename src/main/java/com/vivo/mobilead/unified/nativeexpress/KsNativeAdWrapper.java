package com.vivo.mobilead.unified.nativeexpress;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import ad.click.button.DisplayModeUtil;
import ads.nativead.KsInteractionListener;
import mobile.ads.api.nativead.AdItem;
import mobile.ads.api.nativead.AdListener;

/**
 * One KS native ad as an AdItem; once its views are registered it reports its show and clicks
 * (KsInteractionListener).
 */
public class KsNativeAdWrapper implements AdItem {
    private final KsNativeAd ad;
    public final AdListener listener;
    public String requestId;
    public String sessionId;
    public String slotId;

    public KsNativeAdWrapper(KsNativeAd ad, AdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    public void setIds(String requestId, String sessionId, String slotId) {
        this.requestId = requestId;
        this.sessionId = sessionId;
        this.slotId = slotId;
    }

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public String getBrand() {
        return null;
    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public String getAdMarkUrl() {
        return "";
    }

    @Override
    public String getAdMarkText() {
        return "";
    }

    @Override
    public String getAdTag() {
        return "";
    }

    @Override
    public int getAppStatus() {
        return 2;
    }

    @Override
    public String getDesc() {
        return ad.getAdDescription();
    }

    @Override
    public int getDisplayMode() {
        return DisplayModeUtil.forKsAd(ad);
    }

    @Override
    public String getTitle() {
        return ad.getAppName();
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return ad.getAppIconUrl();
    }

    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    public List<String> getImgUrl() {
        List<String> urls = new ArrayList<>();
        for (KsImage image : ad.getImageList()) {
            if (!image.getImageUrl().isEmpty()) {
                urls.add(image.getImageUrl());
            }
        }
        return urls;
    }

    @Override
    public int[] getPictureSize() {
        List<KsImage> images = ad.getImageList();
        return images.isEmpty() ? new int[]{0, 0} : new int[]{images.get(0).getWidth(), images.get(0).getHeight()};
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams params) {
    }

    @Override
    public void updateLayout(FrameLayout.LayoutParams params) {
    }

    @Override
    public void registerView(VivoNativeAdContainer adContainer, View clickView) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adContainer);
        if (clickView != null) {
            clickViews.add(clickView);
        }
        ad.registerViewForInteraction(adContainer, clickViews, new KsInteractionListener(this));
    }

    @Override
    public void registerVideoView(VivoNativeAdContainer adContainer, View clickView, NativeVideoView videoView) {
        registerView(adContainer, clickView);
    }
}
