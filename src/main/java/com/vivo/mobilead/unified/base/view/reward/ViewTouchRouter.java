package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import core.ad.base.view.ClickableView;
import core.framework.ad.listener.TouchListener;
import core.sdk.common.util.ClickModeUtils;

/**
 * Routes a touch by the view that received it. A ClickableView becomes an ad-area click with zero
 * offsets, and the skip or close view becomes a video click or alt click chosen by ClickModeUtils.
 * Any other view is ignored.
 */
class ViewTouchRouter implements TouchListener {
    final RewardVideoAdView adView;

    ViewTouchRouter(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onTouch(View view, int downX, int downY, int upX, int upY, boolean isAd) {
        // The ClickableView test comes first and doesn't check clickEnabled, so a skip or close
        // view that is also a ClickableView goes to the ad area.
        if (view instanceof ClickableView && this.adView.touchCallback != null) {
            this.adView.touchCallback.onAdAreaClick(upX, upY, 0.0D, 0.0D);
        } else if ((view == this.adView.skipView || view == this.adView.closeView)
            && this.adView.touchCallback != null
            && this.adView.clickEnabled) {
                if (ClickModeUtils.usesAltClick(this.adView.ad)) {
                    this.adView.touchCallback.onVideoAltClick(upX, upY);
                } else {
                    this.adView.touchCallback.onVideoClick(upX, upY);
                }
            }

    }
}
