package core.ad.common.util;

import android.text.TextUtils;

import com.vivo.mobilead.unified.base.view.video.ExpressAdView;

import ad.click.button.ThreadUtils;
import ad.load.model.AdData;
import ad.load.model.AdError;
import core.ad.common.callback.LoadCallback;
import sdk.ads.engine.download.MaterialDownloader;
import sdk.ads.engine.download.MaterialException;
import sdk.ads.engine.download.MaterialRequest;
import sdk.ads.engine.util.TaskExecutor;

/**
 * Downloads an ad's video into the material cache ahead of its show, off the main thread; the callback (if any)
 * hears the outcome on the main thread.
 */
public class PreloadUtil {

    /**
     * Returns at once: the download runs on the IO thread, and the callback runs later on the main
     * thread.
     */
    public static void preload(AdData ad, LoadCallback callback) {
        ThreadUtils.postIo(() -> {
            AdError error = null;
            // An ad without native info or a video URL downloads nothing and reports success.
            if (ad.getNativeInfo() != null && !TextUtils.isEmpty(ad.getNativeInfo().getVideoUrl())) {
                try {
                    // Makes one attempt; a video already in the material cache is not fetched
                    // again.
                    new MaterialDownloader(new MaterialRequest(ad.getNativeInfo().getVideoUrl(), null)).download(1);
                } catch (MaterialException e) {
                    error = new AdError(e.getCode(), e.getErrorMessage());
                }
            }
            if (callback != null) {
                // A final copy of error, which the posted lambda needs because error is reassigned
                // above.
                AdError failure = error;
                TaskExecutor.getInstance().post(() -> {
                    if (failure == null) {
                        callback.onSuccess();
                    } else {
                        callback.onFailed(failure);
                    }
                });
            }
        });
    }

    /** Whether the view is tagged with the flag (a view that reports its own exposure is tagged 95). */
    public static boolean isFlagSet(ExpressAdView view, int flag) {
        // Integer.equals matches only an Integer tag, so a 95 stored as a String or Long gives
        // false.
        return view != null && Integer.valueOf(flag).equals(view.getTag());
    }
}
