/*
 * Receives the built view. A view is kept, linked to the impl for bidding, wrapped in a new
 * container and announced as loaded. A null view is reported and sent to the app as error 402126.
 */
package com.vivo.mobilead.unified.nativeexpress;

import com.vivo.mobilead.unified.base.view.video.ExpressAdView;
import ad.load.model.AdError;

class ExpressViewListener implements ExpressAdView.Callback {

    final ExpressAdImpl ad;

    ExpressViewListener(ExpressAdImpl ad) {
        this.ad = ad;
    }

    @Override
    public void onViewReady(ExpressAdView view) {
        // With no listener nothing happens, and even a built view is not kept on the impl.
        if (ad.listener != null) {
            if (view != null) {
                ad.adView = view;
                ad.adView.setBiddingImpl(ad);
                ad.containerView = new ExpressAdContainer(ad.context, ad.adView);
                // The app hears of the load before finishLoad is called.
                ad.listener.onAdLoaded(ad.containerView);
                ad.finishLoad();
            } else {
                // Empty token and null size are sent when there is no ad data to take them
                // from.
                String tokenId = "";
                int[] size = null;
                if (ad.adData != null) {
                    tokenId = ad.adData.getToken();
                    size = ad.adData.getDimensions();
                }
                AdError error = new AdError(402126, "渲染视图出现异常");
                // The report carries the token and size; the error sent to the app does not.
                ad.reportFailure(new AdError(error.getCode(), error.getMessage(), tokenId, size));
                ad.notifyError(error);
            }
        }
    }
}
