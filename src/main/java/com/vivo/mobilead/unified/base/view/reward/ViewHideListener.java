package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import core.framework.ad.listener.TouchListener;

/**
 * Clears dialogShowing, then asks the view to replay through touchCallback. The flag is cleared
 * even when no callback is set, and the overlay is left as is.
 */
class ViewHideListener implements TouchListener {
    final RewardVideoAdView adView;

    ViewHideListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onTouch(View view, int downX, int downY, int upX, int upY, boolean isAd) {
        this.adView.dialogShowing = false;
        if (this.adView.touchCallback != null) {
            this.adView.touchCallback.onReplayClick();
        }

    }
}
