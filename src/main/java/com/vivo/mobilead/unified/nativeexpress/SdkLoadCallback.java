package com.vivo.mobilead.unified.nativeexpress;

import ad.load.model.AdError;
import core.ad.common.callback.LoadCallback;

/**
 * Builds the view once preloading ends, whether it failed or succeeded, so a failed preload never
 * blocks rendering.
 */
class SdkLoadCallback implements LoadCallback{

    final ExpressAdImpl ad;

    SdkLoadCallback(ExpressAdImpl ad) {
        this.ad = ad;
    }

    @Override
    public void onFailed(AdError error) {
        ExpressAdViewFactory.buildView(ad.context, ad.adData, ad.adModel, ad.clickListener, ad.touchListener, ad.showListener, ad.viewCreatedListener, ad.viewListener);
    }

    @Override
    public void onSuccess() {
        ExpressAdViewFactory.buildView(ad.context, ad.adData, ad.adModel, ad.clickListener, ad.touchListener, ad.showListener, ad.viewCreatedListener, ad.viewListener);
    }
}
