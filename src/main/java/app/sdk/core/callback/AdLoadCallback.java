package app.sdk.core.callback;

import com.vivo.mobilead.unified.common.AdError2;

import ad.load.model.AdData;

/**
 * Hears whether an ad and its material loaded.
 */
public interface AdLoadCallback {

    void onLoaded(AdData ad);

    /**
     * elapsed is how long the load ran before it failed.
     */
    void onFailed(AdError2 error, long elapsed);
}
