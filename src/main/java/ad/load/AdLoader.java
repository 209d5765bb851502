package ad.load;

import android.content.Context;

import com.vivo.mobilead.unified.common.AdError2;

import java.util.List;
import java.util.UUID;

import ad.click.button.AdReporter;
import ad.click.button.SplashRequest;
import ad.click.button.ThreadUtils;
import ad.click.button.constant.AdConstants;
import ad.load.model.AdData;
import ad.load.model.AdError;
import ads.mobile.wrap.util.ScreenUtil;
import app.sdk.core.callback.AdLoadCallback;
import app.sdk.core.callback.DownloadCallback;
import app.splash.AppContextSource;
import c.f.e.splash.SplashConfig;
import c.f.e.splash.report.ReportManager;
import sdk.ads.engine.util.TaskExecutor;

/**
 * The own source's load of a splash ad: asks the ad server for an ad of the slot, downloads its material into the
 * cache, and tells the listener on the main thread. The callback a material load runs with says what its failure
 * leads to: a requested ad's material is tried once more (RetryCallback), then a new ad is asked for
 * (ReloadCallback), whose failure falls back to the ad the hot splash keeps (FallbackCallback), the last try
 * (LoadCallback).
 */
public class AdLoader {
    /**
     * Every comment in this class rests on the callback chain described above, so a new callback
     * class changes what a failure leads to.
     */
    final Context context;
    final SplashConfig adParams;
    final String slotId;
    /** 0 nothing loaded (or failed), 1 loaded, 2 loading. */
    int loadState;
    String adId;
    /** How often the slot's ad was asked for anew; a reloaded ad is not reloaded again. */
    private int reloads;
    private final AdLoadCallback listener;
    private final long startTime = System.currentTimeMillis();
    private AdError2 lastError;

    public AdLoader(Context context, SplashConfig adParams, AdLoadCallback listener) {
        this.context = context;
        this.adParams = adParams;
        this.slotId = adParams.getPlacementId();
        this.listener = listener;
    }

    /** Asks the ad server for an ad of the slot; the hot splash preloads the slot from now on. */
    public void load() {
        // Set before the request goes out, so reload() returns 2 while the request is still under
        // way.
        loadState = 2;
        String appId = AppContextSource.getInstance().getAppId();
        app.splash.SplashManager.getInstance().enable(appId, slotId, AdConstants.Slot.SPLASH);
        ReportManager.getInstance().recordTime(adParams.getRequestId(), "dataload:stage1");
        // Without a request id from the config, a fresh UUID is sent for this request only.
        ThreadUtils.execute(SplashRequest.create().setRequestType(AdConstants.Slot.SPLASH)
                .setRequestId(adParams.getRequestId() == null ? UUID.randomUUID().toString() : adParams.getRequestId())
                .setAppId(appId).setPositionId(slotId)
                .setListener(new ResultListener(this)));
    }

    /** A new ad in place of one whose material could not be had; returns the load's state. */
    public int reload(int reloads) {
        // Stored before load(), because onRequestSuccess picks the callback by it. Any value above
        // 0 sends a failed material to the kept ad instead of a further reload.
        this.reloads = reloads;
        load();
        return loadState;
    }

    /** Loads the ad the hot splash kept, with one more try of its material when retry. */
    public void loadKept(AdData kept, boolean retry) {
        int width = ScreenUtil.getScreenWidth();
        int height = ScreenUtil.getScreenHeight();
        loadState = 2;
        // With retry, RetryCallback gets false, so a second failure of the kept ad ends the load
        // rather than asking for a new ad.
        loadMaterial(kept, retry ? new RetryCallback(this, kept, width, height, false)
                : new LoadCallback(this, kept, width, height));
    }

    void onRequestSuccess(List<AdData> ads) {
        ReportManager.getInstance().recordTime(adParams.getRequestId(), "dataload:stage2");
        // Only the first ad is used, and the list must hold at least one.
        AdData ad = ads.get(0);
        int width = ScreenUtil.getScreenWidth();
        int height = ScreenUtil.getScreenHeight();
        loadMaterial(ad, reloads > 0 ? new FallbackCallback(this, ad, width, height)
                : new RetryCallback(this, ad, width, height, true));
    }

    void onRequestFailed(AdError error) {
        // The elapsed time counts from this loader's creation, not from load().
        TaskExecutor.getInstance().post(() -> {
            loadState = 0;
            listener.onFailed(error, System.currentTimeMillis() - startTime);
        });
    }

    /** Downloads the ad's material within the show timeout; the callback hears on the main thread how it went. */
    void loadMaterial(AdData ad, LoadListener callback) {
        ThreadUtils.execute(new MaterialLoadTask(this, ad, adParams.getShowTimeout(), new AdLoadCallback() {
            @Override
            public void onLoaded(AdData loaded) {
                callback.onSuccess();
            }

            @Override
            public void onFailed(AdError2 error, long elapsed) {
                // Kept because handleLoadFailure builds its error from it. A material load must
                // therefore have failed before that method runs.
                lastError = error;
                callback.onError(error.getCode(), error.getMessage());
            }
        }));
    }

    /** Fetches the ad's mark logo into the cache; the callback hears whether it is there. */
    public void fetchLogo(AdData ad, DownloadCallback callback) {
        ThreadUtils.execute(new LogoFetchTask(this, ad, callback));
    }

    /** Reports how a material load went (status 0 loaded, 1 failed); a loaded ad goes to the listener. */
    void reportResult(AdData ad, int status, int code, String message, String slotId, int width, int height) {
        // The report counts status one higher: 0 loaded becomes 1, 1 failed becomes 2.
        AdReporter.reportLoadResult(slotId, ad.getRequestId(), String.valueOf(AdConstants.Slot.SPLASH), ad.getToken(),
                0, 1, status + 1, code, message, AdConstants.AdSourceId.OWN);
        if (status == 0) {
            adId = ad.getAdId();
            ReportManager.getInstance().recordTime(adParams.getRequestId(), "dataload:stage3");
            listener.onLoaded(ad);
        }
    }

    /** Once more, or (without retry) the load has failed. */
    void retryLoad(AdData ad, boolean retry, int width) {
        // With retry, the same ad's material is loaded a second time, and ReloadCallback decides
        // what its failure leads to. The height is always taken from the screen.
        if (retry) {
            loadMaterial(ad, new ReloadCallback(this, ad, width, ScreenUtil.getScreenHeight()));
        } else {
            handleLoadFailure(ad, width, ScreenUtil.getScreenHeight());
        }
    }

    /** No ad could be loaded: the listener hears the last error. */
    void handleLoadFailure(AdData ad, int width, int height) {
        loadState = 0;
        AdError error = new AdError(lastError.getCode(), lastError.getMessage(), ad.getRequestId(), ad.getAdType());
        error.setToken(ad.getToken());
        error.setMaterialId(ad.getMaterialId());
        listener.onFailed(error, System.currentTimeMillis() - startTime);
    }

    /** The width a material is loaded at: the given one, or the screen's. */
    int resolveSize(int width) {
        // A width of 0 or less means the screen's width, for example 0 on a 1080 pixel wide screen
        // gives 1080.
        return width > 0 ? width : ScreenUtil.getScreenWidth();
    }

    AdLoadCallback getAdListener() {
        return listener;
    }

    /** How one material load ends. */
    public interface LoadListener {
        void onError(int errorCode, String errorMessage);

        void onSuccess();
    }
}
