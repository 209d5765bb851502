package ad.click.button;

import android.content.Context;

import ad.load.AdLoader;
import ad.load.model.AdData;
import ad.load.model.AdError;
import app.sdk.core.callback.AdLoadCallback;
import c.f.e.splash.SplashConfig;

/**
 * The last way to an ad of a slot whose ads could not be loaded: the one the hot splash kept from an earlier start.
 */
public class FallbackHandler {

    /** The kept ad (other than the failed one) loads for the listener, once more on failure when retry; else the listener hears the failure. */
    public static void handle(Context context, AdData failed, boolean retry, SplashConfig params, String slotId,
                              int width, int reloads, AdLoadCallback listener) {
        AdData kept = app.splash.SplashManager.getInstance().takeAd(slotId);
        // A kept ad with the failed ad's id counts as no fallback, so the same ad is not loaded
        // again.
        if (kept == null || kept.getAdId().equals(failed.getAdId())) {
            // The failure carries the failed ad's request id and type, and its token is set below.
            AdError error = new AdError(40214, "下载广告素材失败，请检查网络是否良好，是否具有文件存储权限",
                    failed.getRequestId(), failed.getAdType());
            error.setToken(failed.getToken());
            listener.onFailed(error, 0);
            return;
        }
        // width and reloads do not reach this load; retry does.
        new AdLoader(context, params, listener).loadKept(kept, retry);
    }
}
