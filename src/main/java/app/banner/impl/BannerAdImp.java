/*
 * Drives one banner from request to close on the executor's handler. updateAd asks the server for
 * an ad, loadMaterial fetches its first image, and a LoadListener receives the result; refreshView
 * and render then decide between announcing the ad and drawing it into rootLayout. Exposure is
 * reported from onRootVisible once per drawn ad, clicks every time, and failures go through
 * setLoadError and afterLoad. The refresh loop is a single pending loopRunnable: scheduleNext
 * posts it, stopLoop removes it, and closed stops any later load.
 */
package app.banner.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.common.AdError2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;

import ad.click.button.AdButtonText;
import ad.click.button.AdReporter;
import ad.click.button.AdResult;
import ad.click.button.Logger;
import ad.click.button.SplashRequest;
import ad.click.button.ThreadUtils;
import ad.click.button.constant.AdConstants;
import ad.load.model.AdData;
import ad.load.model.AdError;
import ads.mobile.engine.banner.BannerViewListener;
import ads.mobile.wrap.listener.ExtendCallback;
import ads.mobile.wrap.manager.ConfigManager;
import app.sdk.core.callback.AdLoadCallback;
import app.sdk.core.callback.DownloadCallback;
import app.sdk.core.state.AdState;
import app.splash.AppContextSource;
import sdk.ads.engine.util.TaskExecutor;

/**
 * The own banner of one position: loads an ad and its image from the ad server, shows it in the root layout once
 * rendered, reports its exposure and clicks, closes when the player asks, and while attached loads the next ad at
 * the refresh interval (every 5 s it checks again while the banner cannot be seen).
 */
public class BannerAdImp {
    private static final String TAG = "BannerAdImp";
    /**
     * setState acts only on this value, which starts the next refresh countdown.
     */
    static final int LOOPING = 3;

    final Context context;
    final ViewGroup rootLayout;
    /** The close mark; the dislike menu opens there. */
    View anchorView;
    final ViewTreeObserver.OnPreDrawListener preDrawListener = new PreDrawListener(this);
    final Runnable loopRunnable = new LoopRunnable(this);
    /**
     * Once true, updateAd requests nothing and onRootVisible reports nothing.
     */
    boolean closed;
    boolean windowFocus = true;
    /**
     * The ad being shown; draw, onRootVisible and onClick read it, and while it is set afterLoad
     * says nothing about a failure.
     */
    AdData adData;
    AdData lastAdData;
    String extraData;
    int refreshInterval;
    /**
     * The starting interval in seconds, kept apart from refreshInterval.
     */
    final int defaultRefreshInterval;
    ExtendCallback reportListener;

    private final String positionId;
    private final BannerViewListener listener;
    private final Handler handler = TaskExecutor.getInstance().getHandler();
    /**
     * A fresh id for each instance until setRequestId replaces it; updateAd changes it only after
     * render.
     */
    private String requestId = UUID.randomUUID().toString();
    private AdState.Status adState;
    private AdError2 loadError;
    private Bitmap image;
    /**
     * True from a request's start until its result is handled on the handler, so overlapping loads
     * are refused.
     */
    private boolean loading;
    private boolean rendered;
    /**
     * Reset by each draw so every newly drawn ad can report one exposure.
     */
    private boolean exposed;
    /**
     * Keeps the close report to at most one even if stopLoop runs again.
     */
    private boolean closeReported;

    /** refreshInterval in seconds; 0 or less takes the configured default. */
    public BannerAdImp(Context context, ViewGroup rootLayout, String positionId, int refreshInterval,
                       BannerViewListener listener) {
        this.context = context;
        this.rootLayout = rootLayout;
        this.positionId = positionId;
        this.listener = listener;
        // Example: 30 keeps 30 seconds; 0 or -5 take ConfigManager's banner interval.
        defaultRefreshInterval = refreshInterval > 0 ? refreshInterval
                : ConfigManager.getInstance().getBannerRefreshInterval();
        this.refreshInterval = defaultRefreshInterval;
        // Attach and detach of the root are heard by an AttachListener registered here for the
        // object's whole life.
        rootLayout.addOnAttachStateChangeListener(new AttachListener(this));
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setReportListener(ExtendCallback reportListener) {
        this.reportListener = reportListener;
    }

    public void setWindowFocus(boolean windowFocus) {
        this.windowFocus = windowFocus;
    }

    /** Loads the first ad, once the caller has set the request id and report listener. */
    public void load() {
        // Posted rather than called, so updateAd and the state it changes run on the handler's
        // thread.
        handler.post(this::updateAd);
    }

    /** Loads the next ad, unless one is loading or the banner is closed. */
    void updateAd() {
        if (closed || loading) {
            return;
        }
        loading = true;
        // The first load keeps the id the caller set; each load after render gets a new random id,
        // so different ads do not share one.
        if (rendered) {
            requestId = UUID.randomUUID().toString();
        }
        ThreadUtils.execute(SplashRequest.create().setRequestType(2).setRequestId(requestId)
                .setAppId(AppContextSource.getInstance().getAppId()).setPositionId(positionId)
                .setListener(new SplashRequest.RequestListener() {
                    @Override
                    public void onSuccess(List<AdData> ads) {
                        // loadMaterial is called directly, not posted, so its blocking image fetch
                        // runs on the thread that delivers this result; only the list's first ad
                        // is used.
                        loadMaterial(ads.get(0));
                    }

                    @Override
                    public void onFailure(AdError error) {
                        handler.post(() -> {
                            // Cleared on the handler so the next updateAd can run; the error is
                            // stored before afterLoad, which reads it.
                            loading = false;
                            setLoadError(buildLoadError(null, new AdError2(error.getErrorCode(), error.getErrorMsg())));
                            afterLoad(null);
                        });
                    }
                }));
    }

    /** Off the main thread: fetches the ad's image, then tells the load listener on the main thread. */
    private void loadMaterial(AdData ad) {
        // Start time for the elapsed milliseconds passed with a failure.
        long start = System.currentTimeMillis();
        AdLoadCallback callback = new LoadListener(this, ad);
        String url = AdButtonText.getFirstImage(ad);
        Bitmap bitmap = TextUtils.isEmpty(url) ? null : fetchBitmap(url);
        handler.post(() -> {
            loading = false;
            // An ad without an image URL still counts as loaded, with no image; only a URL whose
            // fetch gave no bitmap fails with 40214.
            if (!TextUtils.isEmpty(url) && bitmap == null) {
                callback.onFailed(new AdError2(40214, "素材加载失败"), System.currentTimeMillis() - start);
            } else {
                // Stored before onLoaded so a draw triggered from there shows the new image.
                image = bitmap;
                callback.onLoaded(ad);
            }
        });
    }

    private static Bitmap fetchBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // decodeStream can give null for data it cannot decode, which callers treat like a
                // failed fetch.
                return BitmapFactory.decodeStream(in);
            } finally {
                // The connection is closed whether reading succeeded or threw.
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger.error(TAG, "image " + url + " failed: " + e);
            return null;
        }
    }

    void setAdState(AdData ad, AdState.Status status) {
        adState = status;
    }

    /** A new ad has loaded: the first is announced, a later one replaces the shown one. */
    void refreshView() {
        // Before render the listener is told an ad arrived; after render the new ad is drawn at
        // once over the old one.
        if (rendered) {
            draw();
        } else {
            listener.onADReceive();
        }
    }

    public void render() {
        rendered = true;
        // If the ad has not loaded yet nothing is drawn now; a later refreshView draws it, since
        // rendered is already true.
        if (adState == AdState.Status.LOADED) {
            draw();
        }
    }

    private void draw() {
        // Old views go first, and exposed resets so the new ad's exposure can be reported.
        rootLayout.removeAllViews();
        exposed = false;
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#F2F4F7"));
        // A tap anywhere on the bar counts as a click on the ad.
        bar.setOnClickListener(v -> onClick());
        if (image != null) {
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(image);
            bar.addView(imageView);
        }
        TextView title = new TextView(context);
        title.setText(AdButtonText.getAdTitle(adData));
        title.setTextColor(Color.BLACK);
        // Width 0 with weight 1 lets the title take the space the other items leave.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        String buttonText = AdButtonText.getButtonText(context, adData);
        // The action button is added only when the ad has button text.
        if (!TextUtils.isEmpty(buttonText)) {
            TextView button = new TextView(context);
            button.setText(buttonText);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(Color.parseColor("#2F6FE4"));
            bar.addView(button);
        }
        ImageView logo = new ImageView(context);
        bar.addView(logo);
        // The logo view is added empty and filled when its download finishes; draw reads adData
        // throughout, so the ad must be stored there before drawing.
        downloadLogo(adData.getLogoUrl(), logo, new MarkLogoListener(this));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.DKGRAY);
        close.setOnClickListener(new ClickListener(this));
        // The close mark also serves as the anchor for the dislike menu.
        anchorView = close;
        bar.addView(close);
        rootLayout.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void downloadLogo(String url, ImageView view, DownloadCallback callback) {
        // With no URL the callback is never called and the logo view stays empty.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ThreadUtils.execute(() -> {
            Bitmap bitmap = fetchBitmap(url);
            handler.post(() -> {
                // Failure gives 402122 to the callback; on success the image is set on the
                // handler's thread before the callback runs.
                if (bitmap == null) {
                    callback.onError(new AdError2(402122, "没有logo数据"));
                } else {
                    view.setImageBitmap(bitmap);
                    callback.onSuccess();
                }
            });
        });
    }

    /** The banner can be seen: the shown ad's exposure, once per ad. */
    void onRootVisible() {
        // Example: a drawn, loaded, open banner reports once; another call does nothing until the
        // next draw resets exposed.
        if (!rendered || adState != AdState.Status.LOADED || exposed || closed) {
            return;
        }
        exposed = true;
        listener.onADExposure();
        AdReporter.reportShow("2", String.valueOf(AdConstants.AdSourceId.OWN), adData.getToken(),
                adData.getRequestId(), positionId, 0);
    }

    private void onClick() {
        // Every tap reports; unlike exposure there is no once-per-ad guard.
        listener.onADClicked();
        AdReporter.reportClick("2", String.valueOf(AdConstants.AdSourceId.OWN), adData.getToken(),
                adData.getRequestId(), positionId, 0);
    }

    AdError2 buildLoadError(AdData ad, AdError2 error) {
        AdError2 total = new AdError2(error.getCode(), error.getMessage());
        // Without an ad the current request id is used and no material id or token is set.
        total.setRequestId(ad == null ? requestId : ad.getRequestId());
        if (ad != null) {
            total.setMaterialId(ad.getMaterialId());
            total.setToken(ad.getToken());
        }
        return total;
    }

    void setLoadError(AdError2 error) {
        loadError = error;
    }

    /** After a failed load: with no ad shown yet the banner has none; else the shown ad stays. */
    void afterLoad(AdData ad) {
        Logger.info(TAG, "load failed: " + loadError);
        // A failed refresh while an ad is shown keeps that ad and tells no listener.
        if (adData != null) {
            return;
        }
        // loadError must be set before this call; its code, message, request id, material id and
        // token are copied into the listener's AdError.
        AdError error = new AdError(loadError.getCode(), loadError.getMessage(), loadError.getRequestId(), "2");
        error.setMaterialId(loadError.getMaterialId());
        error.setToken(loadError.getToken());
        listener.onNoAd(error);
        // The report listener is optional and hears the failure as a BANNER source result.
        if (reportListener != null) {
            AdResult result = new AdResult();
            result.setSourceId(AdConstants.AdSourceId.BANNER);
            result.setSuccess(false);
            result.setCode(loadError.getCode());
            result.setMessage(loadError.getMessage());
            reportListener.onResult(result);
        }
    }

    void setState(int state) {
        if (state == LOOPING) {
            scheduleNext();
        }
    }

    void scheduleNext() {
        // Removing first keeps at most one loop pending, so repeated calls restart the countdown
        // instead of stacking loads.
        handler.removeCallbacks(loopRunnable);
        // Seconds become milliseconds in long arithmetic: an interval of 30 gives 30000 ms.
        handler.postDelayed(loopRunnable, refreshInterval * 1000L);
    }

    /** Stops the loop; a closed banner that was shown is cleared and reports its close, once. */
    void stopLoop(AdData ad) {
        handler.removeCallbacks(loopRunnable);
        // Only a banner that is closed and was rendered clears its views and calls onADClosed, and
        // only once.
        if (closed && rendered && !closeReported) {
            closeReported = true;
            rootLayout.removeAllViews();
            listener.onADClosed();
        }
    }

    public void destroy() {
        // Set before stopLoop so its close check passes, and so no later updateAd loads.
        closed = true;
        stopLoop(adData);
    }
}
