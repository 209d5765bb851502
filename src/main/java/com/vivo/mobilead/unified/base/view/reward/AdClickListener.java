/*
 * Turns a plain view click into an ad-area click on the reward video view. View.OnClickListener
 * gives no coordinates, so it uses the view's last recorded touch point.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

class AdClickListener implements View.OnClickListener {
    final RewardVideoAdView adView;

    AdClickListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped while a dialog is showing or before a video player exists, and the
        // extra offsets are always zero.
        if (!this.adView.dialogShowing) {
            if (this.adView.videoPlayer != null) {
                this.adView.touchCallback.onAdAreaClick(this.adView.lastX,
                        this.adView.lastY,
                        0.0D,
                        0.0D);
            }

        }
    }
}
