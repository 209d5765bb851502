package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

/**
 * Sends a plain view click to the view's close-click callback, which PlayerEventListener handles
 * by hiding the video banner and reporting an exit.
 */
class ReplayClickListener implements View.OnClickListener {
    final RewardVideoAdView adView;

    ReplayClickListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        if (this.adView.touchCallback != null) {
            this.adView.touchCallback.onCloseClick();
        }

    }
}
