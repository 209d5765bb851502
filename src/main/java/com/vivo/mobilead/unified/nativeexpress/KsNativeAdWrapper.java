package com.vivo.mobilead.unified.nativeexpress;

import android.view.View;

import com.vivo.mobilead.unified.base.view.video.BaseVideoView;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import ad.click.button.DisplayModeUtil;
import ads.nativead.BaseAdItem;
import ads.nativead.KsInteractionListener;
import mobile.ads.api.nativead.AdListener;

/**
 * One KS native ad as an AdItem; once its views are registered it reports its show and clicks
 * (KsInteractionListener). The shared instance (getInstance, no ad of its own) takes the clicks on a video view's ad
 * area and action button to the ad that owns the view: the click path of the express ad view the video sits in.
 */
public class KsNativeAdWrapper extends BaseAdItem {
    /**
     * The shared instance has no ad or listener: only onAdAction and onAdClick may be called on
     * it.
     */
    private static final KsNativeAdWrapper INSTANCE = new KsNativeAdWrapper(null, null);
    private final KsNativeAd ad;
    public final AdListener listener;
    /**
     * The ids stay null until setIds is called.
     */
    public String token;
    public String requestId;
    public String positionId;

    public KsNativeAdWrapper(KsNativeAd ad, AdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    public void setIds(String token, String requestId, String positionId) {
        this.token = token;
        this.requestId = requestId;
        this.positionId = positionId;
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
    public String getIconUrl() {
        return ad.getAppIconUrl();
    }

    @Override
    public List<String> getImgUrl() {
        List<String> urls = new ArrayList<>();
        for (KsImage image : ad.getImageList()) {
            // Images with an empty url are left out.
            if (!image.getImageUrl().isEmpty()) {
                urls.add(image.getImageUrl());
            }
        }
        return urls;
    }

    @Override
    public int[] getPictureSize() {
        List<KsImage> images = ad.getImageList();
        // No images gives 0 × 0; otherwise the size of the first image.
        return images.isEmpty() ? new int[]{0, 0} : new int[]{images.get(0).getWidth(), images.get(0).getHeight()};
    }

    @Override
    public void registerView(VivoNativeAdContainer adContainer, View clickView) {
        List<View> clickViews = new ArrayList<>();
        // The container always takes clicks; the extra click view only when one is given.
        clickViews.add(adContainer);
        if (clickView != null) {
            clickViews.add(clickView);
        }
        // The interaction listener gets this wrapper, so it can reach the listener and the ids.
        ad.registerViewForInteraction(adContainer, clickViews, new KsInteractionListener(this));
    }

    public static KsNativeAdWrapper getInstance() {
        return INSTANCE;
    }

    /** A click on the video's action button: its ad's click, on the ad's button. */
    public void onAdAction(BaseVideoView view) {
        // true marks a click on the action button; false, below, a click on the ad area.
        view.performAdClick(true);
    }

    /** A click on the video's area: its ad's click. */
    public void onAdClick(BaseVideoView view) {
        view.performAdClick(false);
    }
}
