package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import ad.load.model.AdData;
import core.framework.ad.listener.TouchListener;
import core.sdk.common.util.ClickModeUtils;

/**
 * Routes a completed touch to either the alternate or the normal video-click callback, chosen per
 * ad by ClickModeUtils. The compliance flag and ad are fixed when the listener is built, so they
 * don't follow later changes on the view. Only the up coordinates are passed on.
 */
class ClickRouteListener implements TouchListener {
    final RewardVideoAdView adView;
    final AdData ad;
    final boolean clickCompliance;

    ClickRouteListener(RewardVideoAdView adView, boolean clickCompliance, AdData ad) {
        this.adView = adView;
        this.clickCompliance = clickCompliance;
        this.ad = ad;
    }

    @Override
    public void onTouch(View view, int downX, int downY, int upX, int upY, boolean isAd) {
        if (this.adView.touchCallback != null && this.clickCompliance) {
            if (ClickModeUtils.usesAltClick(this.ad)) {
                this.adView.touchCallback.onVideoAltClick(upX, upY);
            } else {
                this.adView.touchCallback.onVideoClick(upX, upY);
            }

        }
    }
}
