/*
 * Loads one express ad from the served ad data and renders it. doLoad checks that the data has a
 * video or images, starts a preload, and submits a material loader on a worker thread. For a video
 * ad, SdkLoadCallback calls onAdLoaded when the preload ends. For an image ad, the material loader
 * gets this object as its listener. onAdLoaded passes the data to ExpressAdViewFactory with the
 * five helper listeners. Each helper holds this object and reads and sets its adView,
 * containerView and adData. ExpressAdLoader extends this class to run an auction over several
 * sources.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.BaseAdLoader;
import com.vivo.mobilead.unified.base.view.event.ViewEventListener;
import com.vivo.mobilead.unified.base.view.video.ExpressAdView;
import ad.load.model.AdError;
import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.common.MaterialLoader;
import com.vivo.mobilead.unified.core.listener.ExposureListener;

import ad.load.model.AdData;
import core.ad.base.view.BaseTouchListener;
import core.ad.common.util.PreloadUtil;
import ad.click.button.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpressAdImpl extends BaseAdLoader {

    /**
     * Wrapped in SafeAdEventListener, so an exception thrown by the app's callback is logged and
     * does not reach this code; null when no listener was given.
     */
    protected AdEventListener listener; //广告监听器
    /**
     * Set by ExpressViewListener once a view is built; null before then.
     */
    ExpressAdView adView;
    ExpressAdContainer containerView; //广告容器
    /**
     * Lets ExpressShowListener report a missing bid price at most once per instance.
     */
    boolean priceErrorReported;

    public ExpressAdImpl(Context context, AdParams adParams, AdEventListener listener) {
        super(context, adParams);
        this.listener = listener == null ? null : new SafeAdEventListener(listener);
    }

    void notifyError(AdError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * True if the native info has a non-empty video URL; otherwise true only if the image list is
     * non-empty. For example, no video URL and an empty image list give false.
     */
    private boolean hasAdMaterial(AdData adData) {
        if (adData == null) {
            return false;
        } else if (adData.getNativeInfo() != null && !TextUtils.isEmpty(adData.getNativeInfo().getVideoUrl())) {
            return true;
        } else {
            return adData.getImageInfo() != null && !adData.getImageInfo().getImageList().isEmpty();
        }
    }

    @Override
    public void onAdLoaded(@NonNull AdData adData) {
        super.onAdLoaded(this.adData);
        ExpressAdViewFactory.buildView(context, this.adData, adParams, clickListener, touchListener, showListener, viewCreatedListener, viewListener);
    }

    @Override
    public void onError(AdError error) {
        super.onError(error);
        reportFailure(error);
        notifyError(new AdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    protected boolean doLoad(long timeout) {
        startLoad();
        // The status is set before the material check, so it is set even when that check fails.
        adData.getReportState().setStatus(1);

        // Fails with 40219 and returns false, so no preload or material load starts.
        if (!hasAdMaterial(adData)) {
            onError(new AdError(40219, "没有广告素材，建议重试", adData.getToken(), adData.getDimensions()));
            return false;
        }

        List<String> materialUrls = new ArrayList<>();
        // Image URLs are taken only when there is no video URL. An exception here leaves the list
        // empty, which sends the load down the video branch below.
        try {
            if(adData.getNativeInfo() != null && !TextUtils.isEmpty(adData.getNativeInfo().getVideoUrl())){

            }else {
                materialUrls.addAll(adData.getImageInfo().getImageList());
            }
        } catch (Exception e) {
        }

        // Without image URLs (a video ad) the view is built from the preload callback, and only the
        // video's cover image is fetched, with a fixed 10 second timeout.
        if (materialUrls.isEmpty()) {
            PreloadUtil.preload(adData, new SdkLoadCallback(this));

            List<String> urls = new ArrayList<>();
            String imageUrl = adData.getNativeInfo().getCoverUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                urls.add(imageUrl);
            }

            MaterialLoader loader = MaterialLoader.create();
            loader.setTimeoutMillis(10000L);
            loader.setMaterialUrls(urls);
            ThreadUtils.submit(loader);
        } else {
            // No preload callback here: the material loader, given this object as listener and the
            // caller's timeout, drives what comes next.
            PreloadUtil.preload(adData, null);

            MaterialLoader loader = MaterialLoader.create();
            loader.setAdData(adData);
            loader.setTimeoutMillis(timeout);
            loader.setMaterialUrls(materialUrls);
            loader.setListener(this);
            ThreadUtils.submit(loader);
        }
        return true;
    }

    @Override
    protected int getAdType() {
        return 5;
    }

    @Override
    protected String getSourceCode() {
        // A fixed code: the same "4" that ExpressAdLoader puts in its reports, and the value the
        // helper listeners pass with their reports.
        return "4";
    }

    /**
     * Created in field initialisers with this object, after the superclass constructor has run.
     * Each helper reads this object's current state when its callback fires. The view listener
     * ignores every event.
     */
    ViewEventListener viewListener = new NoopViewListener(this);
    BaseTouchListener touchListener = new ExpressTouchListener(this);
    View.OnClickListener clickListener = new ExpressClickListener(this);
    ExposureListener showListener = new ExpressShowListener(this);
    ExpressAdView.Callback viewCreatedListener = new ExpressViewListener(this);

    /**
     * Called only from ExpressShowListener, under the priceErrorReported guard.
     */
    protected void reportBidPriceMissing() {
        if (listener != null) {
            listener.onError(new AdError(402136, "二价计费广告位，未传入价格或传入值无效"));
        }
    }

    /**
     * ExpressAdLoader overrides this to run the multi-source auction instead.
     */
    public void loadAd() {
        requestAd(1, 1);
    }
}
