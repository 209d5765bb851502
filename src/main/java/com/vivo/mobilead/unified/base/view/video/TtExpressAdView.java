package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import com.vivo.mobilead.unified.nativeexpress.ExpressAdContainer;

/**
 * Container of a rendered TT express ad: holds the ad's view; destroy destroys the ad.
 */
public class TtExpressAdView extends ExpressAdContainer {
    private final TTNativeExpressAd expressAd;

    /**
     * The ids are the ones NativeVideoView2 takes; the loader reports this ad's show and click itself.
     */
    public TtExpressAdView(Context context, TTNativeExpressAd ad, String token, String requestId, String positionId) {
        super(context, null);
        this.expressAd = ad;
        // With no ad, or an ad not rendered, the container stays empty.
        View adView = ad == null ? null : ad.getExpressAdView();
        if (adView != null) {
            addView(adView);
        }
    }

    @Override
    public void destroy() {
        // With no ad, destroy does nothing. The ad's view stays in this container.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
