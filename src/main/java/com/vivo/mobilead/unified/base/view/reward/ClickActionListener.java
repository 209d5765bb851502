package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

/**
 * Forwards a plain view click as a video click at the view's last touch point, reading
 * clickEnabled at click time so later changes take effect.
 */
class ClickActionListener implements View.OnClickListener {
    final RewardVideoAdView adView;

    ClickActionListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        if (this.adView.touchCallback != null && this.adView.clickEnabled) {
            this.adView.touchCallback.onVideoClick(this.adView.lastX, this.adView.lastY);
        }

    }
}
