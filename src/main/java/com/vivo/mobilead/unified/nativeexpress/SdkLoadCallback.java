package com.vivo.mobilead.unified.nativeexpress;

import ad.load.model.AdError;
import core.ad.common.callback.LoadCallback;

/**
 * The ad is loaded once preloading ends, whether it failed or succeeded (its result goes to the auction and its view
 * is built), so a failed preload never blocks rendering.
 */
class SdkLoadCallback implements LoadCallback{

    final ExpressAdImpl ad;

    SdkLoadCallback(ExpressAdImpl ad) {
        this.ad = ad;
    }

    @Override
    public void onFailed(AdError error) {
        ad.onAdLoaded(ad.adData);
    }

    @Override
    public void onSuccess() {
        ad.onAdLoaded(ad.adData);
    }
}
