package ad.click.download;

import com.vivo.mobilead.unified.common.AdError2;

import java.util.concurrent.Callable;

import app.sdk.core.callback.DownloadCallback;
import sdk.ads.engine.download.MaterialDownloader;
import sdk.ads.engine.download.MaterialException;
import sdk.ads.engine.download.MaterialRequest;

/**
 * Fetches one file an ad will need (its mark logo, a page) into the material cache ahead of the show; answers 0
 * when it is there, else the error code, and tells the callback (if any).
 */
public class AdPreloadTask implements Callable<Integer> {
    private final String adId;
    private final String url;
    private final DownloadCallback callback;

    public AdPreloadTask(String adId, String url, DownloadCallback callback) {
        this.adId = adId;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Integer call() {
        try {
            // Only MaterialException is caught; any other exception leaves call().
            new MaterialDownloader(new MaterialRequest(url, null)).download(1);
        } catch (MaterialException e) {
            if (callback != null) {
                // The code is the downloader's; the ad id goes into the message so the failing ad
                // can be told apart.
                callback.onError(new AdError2(e.getCode(), e.getErrorMessage() + " (ad " + adId + ")"));
            }
            return e.getCode();
        }
        if (callback != null) {
            callback.onSuccess();
        }
        return 0;
    }
}
