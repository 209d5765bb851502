/*
 * Loads and shows the own source's splash ad. load arms a fetch timeout on the main handler and
 * starts an AdLoader. The loader's result passes through an anonymous callback that drops it once
 * finished is set, fetches the mark logo and forwards the result to showListener. If the timeout
 * fires before stop cancels it, its error goes out through dispatchError and finished blocks later
 * results. show needs a loaded ad and builds the view from cached files, then hands over to the
 * base class's countdown, and destroy undoes both the load and the view.
 */
package ad.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.common.AdError2;

import ad.click.button.AdButtonText;
import ad.click.button.AdResult;
import ad.click.button.color.ColorExtractor;
import ad.click.button.constant.AdConstants;
import ad.load.AdLoader;
import ad.load.model.AdData;
import ad.touch.TouchInfo;
import ads.mobile.wrap.listener.ExtendCallback;
import app.sdk.core.callback.AdLoadCallback;
import c.f.e.splash.SplashConfig;
import c.f.e.splash.report.ReportManager;
import core.framework.ad.listener.TouchListener;
import sdk.ads.engine.download.MaterialDownloader;
import sdk.ads.engine.util.TaskExecutor;

/**
 * The own source's splash: loads an ad through the load pipeline within the fetch timeout; shown, it puts the
 * ad's image in the container with the skip button counting down and the ad mark, and hears touches as clicks.
 * The load's result goes to the result callback (the auction), its end to the splash callback.
 */
public class SplashAd extends BaseSplashAd {
    String traceId;
    SplashCallback splashCallback;
    ExtendCallback resultCallback;
    private final AdLoader loader;
    private final AdLoadCallback showListener = new SplashShowListener(this);
    private final Handler handler = TaskExecutor.getInstance().getHandler();
    /**
     * Runs on the main handler if stop has not cancelled it. adData may still be null here, so
     * wrapError adds ids only when an ad has already arrived. handleLoadFailure then sets
     * finished, so a result that comes in later is dropped.
     */
    private final Runnable fetchTimeout = () -> {
        AdError2 error = wrapError(adData, new AdError2(402110, "素材加载超时"));
        dispatchError(error);
        handleLoadFailure(adData);
    };
    /** Set once the load has failed or the ad was let go: later load results are dropped. */
    private boolean finished;
    private TouchInfo touchInfo;
    private FrameLayout adView;
    private TextView skipView;
    private ImageView logoView;
    private TextView markView;

    public SplashAd(Activity activity, ViewGroup container, ViewGroup skipContainer, SplashConfig config,
                    SplashAdListener listener) {
        super(activity, container, skipContainer, config, listener);
        traceId = config.getRequestId();
        adType = AdConstants.Slot.SPLASH;
        // Both results are dropped once finished is set by a timeout, failure or destroy. adData
        // is stored before showListener hears of the ad, so show can use it, and the logo fetch
        // goes to the loader's worker threads.
        loader = new AdLoader(activity, config, new AdLoadCallback() {
            @Override
            public void onLoaded(AdData ad) {
                if (!finished) {
                    adData = ad;
                    loader.fetchLogo(ad, new MarkLogoDownloadListener(SplashAd.this));
                    showListener.onLoaded(ad);
                }
            }

            @Override
            public void onFailed(AdError2 error, long elapsed) {
                if (!finished) {
                    showListener.onFailed(error, elapsed);
                }
            }
        });
    }

    public void load() {
        // The timeout is armed before the request starts, so the request and the material download
        // together count against getFetchTimeout.
        handler.postDelayed(fetchTimeout, getFetchTimeout());
        loader.load();
    }

    public void setCallback(SplashCallback callback) {
        splashCallback = callback;
    }

    public void setResultCallback(ExtendCallback callback) {
        resultCallback = callback;
    }

    /** The ad has loaded: the fetch timeout no longer runs. */
    public void stop() {
        handler.removeCallbacks(fetchTimeout);
    }

    /** Lets the ad go: its load no longer reports, its view leaves the container. */
    public void destroy() {
        // finished is set first, so a load result already posted to the main thread is dropped
        // instead of showing after destroy.
        finished = true;
        stop();
        stopCountdown();
        // adView is null when show never ran or returned early.
        if (adView != null && container != null) {
            container.removeView(adView);
        }
    }

    /** The error reaches the listener (once) and the result callback. */
    void dispatchError(AdError2 error) {
        handleError(error);
        // Without a result callback, only the listener hears the error; the result marks the own
        // source as failed with the error's code and message.
        if (resultCallback != null) {
            AdResult result = new AdResult();
            result.setSlot(AdConstants.Slot.SPLASH);
            result.setSuccess(false);
            result.setSourceId(AdConstants.AdSourceId.OWN);
            result.setCode(error.getCode());
            result.setMessage(error.getMessage());
            resultCallback.onResult(result);
        }
    }

    /** The error with the ids of the ad it concerns (if any). */
    AdError2 wrapError(AdData ad, AdError2 error) {
        // A new error is built, so the caller's error object stays unchanged.
        AdError2 wrapped = new AdError2(error.getCode(), error.getMessage());
        if (ad != null) {
            wrapped.setMaterialId(ad.getMaterialId());
            wrapped.setToken(ad.getToken());
        }
        return wrapped;
    }

    /** The load is over without an ad. */
    void handleLoadFailure(AdData ad) {
        // No one is told here; the caller reports the error first, as fetchTimeout does.
        finished = true;
        stop();
    }

    /** Shows the loaded ad in the container and starts its countdown. */
    public void show() {
        // With no ad loaded, or a load ended by timeout, failure or destroy, show does nothing and
        // adds no view.
        if (adData == null || finished) {
            return;
        }
        ReportManager.getInstance().recordTime(traceId, "show:stage4");
        adView = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Images come from the material cache; a file that is missing or cannot be decoded gives a
        // null bitmap and an empty image.
        image.setImageBitmap(cached(AdButtonText.getFirstImage(adData)));
        adView.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TouchListener touchListener = new SplashTouchListener(this);
        // Only ACTION_UP counts as a click. It records the touch for getTouchInfo and passes the
        // view size and the touch's whole-pixel coordinates to the splash touch listener.
        // Returning true consumes every event, including ACTION_DOWN, which is needed for the
        // later UP to arrive.
        adView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                touchInfo = new TouchInfo(event.getX(), event.getY(), event.getPressure());
                touchListener.onTouch(view, view.getWidth(), view.getHeight(), (int) event.getX(),
                        (int) event.getY(), false);
            }
            return true;
        });
        // The skip button goes into the caller's skip container when there is one, otherwise into
        // the ad's top end corner; updateCountdown sets its text.
        skipView = new TextView(activity);
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(Color.parseColor("#80000000"));
        skipView.setOnClickListener(new SkipClickListener(this));
        (skipContainer != null ? skipContainer : adView).addView(skipView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        LinearLayout mark = new LinearLayout(activity);
        logoView = new ImageView(activity);
        markView = new TextView(activity);
        markView.setText("广告");
        mark.addView(logoView);
        mark.addView(markView);
        adView.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        // With no cached logo, the mark shows only its text in the default colour. With a logo,
        // ColorExtractor works out a colour and BitmapColorCallback receives it.
        Bitmap logo = cached(adData.getLogoUrl());
        if (logo != null) {
            ColorExtractor.extract(logo, new BitmapColorCallback(this, logo));
        }
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handleShow(adData);
        // startCountdown comes last because updateCountdown writes to skipView, which exists only
        // from here on.
        startCountdown();
    }

    private static Bitmap cached(String url) {
        return BitmapFactory.decodeFile(MaterialDownloader.cacheFile(url).getPath());
    }

    /**
     * Only valid after show, since logoView and markView are created there.
     */
    void applyLogoColor(Bitmap logo, int color) {
        logoView.setImageBitmap(logo);
        markView.setTextColor(color);
    }

    @Override
    protected void updateCountdown(int seconds) {
        // The fixed skip label followed by the seconds left.
        skipView.setText("跳过 " + seconds);
    }

    @Override
    protected int getShowType() {
        return 2;
    }

    @Override
    public TouchInfo getTouchInfo() {
        // Null until the first touch on the ad is released.
        return touchInfo;
    }
}
