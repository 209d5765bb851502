package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import core.framework.ad.listener.TouchListener;

/**
 * Clears dialogShowing and reports an end-card click at the up position. The flag is cleared even
 * without a touchCallback, and unlike the dialog listeners it leaves the overlay as is.
 */
class ViewDismissListener implements TouchListener {
    final RewardVideoAdView adView;

    ViewDismissListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onTouch(View view, int downX, int downY, int upX, int upY, boolean isAd) {
        this.adView.dialogShowing = false;
        if (this.adView.touchCallback != null) {
            this.adView.touchCallback.onEndCardClick(upX, upY);
        }

    }
}
