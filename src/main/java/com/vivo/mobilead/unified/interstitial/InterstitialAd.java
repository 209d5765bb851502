package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.mobilead.unified.common.AdError2;
import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.interstitial.view.InterstitialAdView;

import java.util.List;
import java.util.UUID;

import ad.click.button.AdButtonText;
import ad.click.button.AdReporter;
import ad.click.button.Logger;
import ad.click.button.SplashRequest;
import ad.click.button.ThreadUtils;
import ad.click.button.constant.AdConstants;
import ad.load.model.AdData;
import ad.load.model.AdError;
import ad.sdk.api.model.AdNativeInfo;
import app.splash.AppContextSource;
import sdk.ads.engine.download.MaterialDownloader;
import sdk.ads.engine.download.MaterialException;
import sdk.ads.engine.download.MaterialRequest;
import sdk.ads.engine.util.TaskExecutor;

/**
 * The interstitial ad of a position: loadImageAd() loads an image ad and loadVideoAd() a video ad from the ad server,
 * then fetches its image, or its video and cover, into the material cache; the listener hears onAdReady() once all is
 * there. showAd() (over the activity it was made with) or showAd(Activity) shows the loaded ad once, in an
 * InterstitialAdView in a dialog, until the player closes it. Show, clicks and close go to the listener and to the ad
 * server's reports. A load fails before the SDK has started (402111), without activity or position (40211), when the
 * server has no ad, or when its material cannot be fetched (40214).
 */
public class InterstitialAd implements InterstitialAdView.AdListener {
    private static final String TAG = "InterstitialAd";
    /** The ad types asked of the ad server. */
    private static final int IMAGE = 4;
    private static final int VIDEO = 9;

    private final Activity activity;
    private final AdParams params;
    private final InterstitialAdListener listener;
    private final Handler handler = TaskExecutor.getInstance().getHandler();
    /**
     * Set on each load before the request goes out; loadMaterial and all the reports read it.
     */
    private int adType;
    /**
     * loaded, image and videoPath are written only in the handler post before onAdReady, and show
     * reads them.
     */
    private AdData loaded;
    private Bitmap image;
    private String videoPath;
    private Dialog dialog;

    public InterstitialAd(Activity activity, AdParams params, InterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /** Loads an image interstitial. */
    public void loadImageAd() {
        load(IMAGE);
    }

    /** Loads a video interstitial. */
    public void loadVideoAd() {
        load(VIDEO);
    }

    /** Shows the loaded ad over the activity the ad was made with. */
    public void showAd() {
        show(activity);
    }

    /** Shows the loaded ad over the activity. */
    public void showAd(Activity activity) {
        show(activity);
    }

    private void load(int type) {
        // Nobody could hear the result, so the load is dropped with only a log line.
        if (listener == null) {
            Logger.error(TAG, "interstitial without listener");
            return;
        }
        // Checked before the SDK start, so with both wrong the app gets 40211.
        if (activity == null || params == null || TextUtils.isEmpty(params.getPosId())) {
            fail(new AdError2(40211, "初始化参数传入有问题，请检查对应参数是否传入正确"));
            return;
        }
        if (!AppContextSource.getInstance().isInitialized()) {
            fail(new AdError2(402111, "请先初始化SDK再请求广告"));
            return;
        }
        adType = type;
        // Each load gets a fresh random request id; the request runs through ThreadUtils, off the
        // caller's thread.
        ThreadUtils.execute(SplashRequest.create().setRequestType(type).setRequestId(UUID.randomUUID().toString())
                .setAppId(AppContextSource.getInstance().getAppId()).setPositionId(params.getPosId())
                .setListener(new SplashRequest.RequestListener() {
                    @Override
                    public void onSuccess(List<AdData> ads) {
                        // Only the first ad of the answer is used.
                        loadMaterial(ads.get(0));
                    }

                    @Override
                    public void onFailure(AdError error) {
                        fail(error);
                    }
                }));
    }

    /** Off the main thread: the image, or the video and its cover, into the cache. */
    private void loadMaterial(AdData ad) {
        // Null for image ads and for a video ad without native info; the latter then has no url
        // and fails with 40214.
        AdNativeInfo video = adType == VIDEO ? ad.getNativeInfo() : null;
        String url = adType == VIDEO ? (video == null ? null : video.getVideoUrl()) : AdButtonText.getFirstImage(ad);
        String path = null;
        Bitmap picture;
        try {
            if (TextUtils.isEmpty(url)) {
                throw new MaterialException(40214, "广告没有素材");
            }
            // A video ad needs its video file; the cover is optional, and a missing or failed
            // cover leaves picture null and still loads.
            if (video != null) {
                path = new MaterialDownloader(new MaterialRequest(url, null)).download(1).getPath();
                picture = TextUtils.isEmpty(video.getCoverUrl()) ? null : MaterialDownloader.loadBitmap(video.getCoverUrl());
            } else if ((picture = MaterialDownloader.loadBitmap(url)) == null) {
                throw new MaterialException(40214, "素材加载失败");
            }
        } catch (MaterialException e) {
            // The load report carries 0 on failure and 1 on success, once per material attempt.
            AdReporter.reportLoad(String.valueOf(adType), ad, 0);
            // Unlike the earlier failures, this one carries the ad's request id and type.
            fail(new AdError(e.getCode(), e.getErrorMessage(), ad.getRequestId(), String.valueOf(adType)));
            return;
        }
        AdReporter.reportLoad(String.valueOf(adType), ad, 1);
        // A final copy of path, which the try block assigns, for the lambda.
        String file = path;
        // State is set on the handler thread right before onAdReady, so the app never hears ready
        // before loaded is set.
        handler.post(() -> {
            loaded = ad;
            image = picture;
            videoPath = file;
            listener.onAdReady();
        });
    }

    private void fail(AdError2 error) {
        Logger.error(TAG, "load failed: " + error);
        // Failures reach the listener through the same handler as onAdReady.
        handler.post(() -> listener.onAdFailed(error));
    }

    private void show(Activity host) {
        // One show per load: dialog stays set after close, so a later show is refused too.
        if (loaded == null || dialog != null || host == null) {
            Logger.error(TAG, loaded == null ? "no interstitial loaded" : "interstitial already shown");
            return;
        }
        InterstitialAdView view = new InterstitialAdView(host, this);
        // videoPath is set only for video ads, so it picks the view.
        if (videoPath != null) {
            view.showVideo(loaded, videoPath, image);
        } else {
            view.showImage(loaded, image);
        }
        // Not cancelable: the back key does not dismiss it, only the view's close does.
        dialog = new Dialog(host, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        listener.onAdShow();
        // The show is reported as the own source, with the ad's token, request id and the
        // position.
        AdReporter.reportShow(String.valueOf(adType), String.valueOf(AdConstants.AdSourceId.OWN), loaded.getToken(),
                loaded.getRequestId(), params.getPosId(), 0);
    }

    @Override
    public void onAdClick(int downX, int downY, int upX, int upY, int x, int y, boolean button, boolean flag,
                          int clickType, int area, boolean swipe) {
        // Of the click, only the area goes into the report.
        AdReporter.reportClick(String.valueOf(adType), String.valueOf(AdConstants.AdSourceId.OWN), loaded.getToken(),
                loaded.getRequestId(), params.getPosId(), area);
        listener.onAdClick();
    }

    @Override
    public void onAdClose() {
        // The dialog field stays set, so the ad cannot be shown again.
        dialog.dismiss();
        listener.onAdClose();
    }

    /**
     * The video events are only logged; the app's listener hears none of them.
     */
    @Override
    public void onVideoPrepared() {
        Logger.debug(TAG, "video prepared");
    }

    @Override
    public void onVideoPause() {
        Logger.debug(TAG, "video paused");
    }

    @Override
    public void onVideoResume() {
        Logger.debug(TAG, "video resumed");
    }

    @Override
    public void onVideoStart() {
        Logger.debug(TAG, "video started");
    }

    @Override
    public void onVideoStop() {
        Logger.debug(TAG, "video ended");
    }

    @Override
    public void onVideoError(int what, int extra, String message) {
        Logger.error(TAG, "video error " + what + "," + extra + ": " + message);
    }
}
