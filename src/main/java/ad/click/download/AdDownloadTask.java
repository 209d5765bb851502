/*
 * Collects an ad's material URLs, first its image list and then its native video and cover, passes
 * them through MaterialUrlFilter and downloads each of the returned URLs in turn on the calling
 * thread. The first MaterialException stops the loop, goes to the listener with the elapsed
 * milliseconds and returns its code. When all downloads finish, the listener gets onLoaded and
 * call returns 0.
 */
package ad.click.download;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ad.load.model.AdData;
import ad.load.model.AdError;
import app.sdk.core.callback.AdLoadCallback;
import sdk.ads.engine.download.MaterialDownloader;
import sdk.ads.engine.download.MaterialException;
import sdk.ads.engine.download.MaterialRequest;
import sdk.ads.engine.material.MaterialUrlFilter;

/**
 * Downloads an ad's materials (its images, its video and cover) into the material cache; answers 0 when all are
 * there, else the error code, and tells the listener (if any) on the same thread.
 */
public class AdDownloadTask implements Callable<Integer> {
    private final AdData ad;
    private final AdLoadCallback listener;

    public AdDownloadTask(AdData ad, AdLoadCallback listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public Integer call() {
        // Start time taken so the failure report can carry how long the downloads ran.
        long start = System.currentTimeMillis();
        List<String> urls = new ArrayList<>();
        if (ad.getImageInfo() != null) {
            urls.addAll(ad.getImageInfo().getImageList());
        }
        if (ad.getNativeInfo() != null) {
            // Video and cover URLs are added without a null check; only what the filter returns is
            // downloaded.
            urls.add(ad.getNativeInfo().getVideoUrl());
            urls.add(ad.getNativeInfo().getCoverUrl());
        }
        try {
            for (String url : MaterialUrlFilter.getInstance().filter(urls)) {
                // Downloads run one after another, so call returns only once all are done or one
                // has failed.
                new MaterialDownloader(new MaterialRequest(url, null)).download(1);
            }
        } catch (MaterialException e) {
            // The listener is optional; without one, the returned code is the only sign of the
            // failure.
            if (listener != null) {
                listener.onFailed(new AdError(e.getCode(), e.getErrorMessage(), ad.getRequestId(), ad.getAdType()),
                        System.currentTimeMillis() - start);
            }
            return e.getCode();
        }
        if (listener != null) {
            listener.onLoaded(ad);
        }
        return 0;
    }
}
