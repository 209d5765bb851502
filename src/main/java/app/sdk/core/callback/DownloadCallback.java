package app.sdk.core.callback;

import com.vivo.mobilead.unified.common.AdError2;

/**
 * Hears whether a download finished.
 */
public interface DownloadCallback {

    void onSuccess();

    /**
     * Called instead of onSuccess when the download did not finish.
     */
    void onError(AdError2 error);
}
