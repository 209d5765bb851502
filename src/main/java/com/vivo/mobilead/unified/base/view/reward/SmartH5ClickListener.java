package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import ad.click.button.AdReporter;
import ad.click.button.Logger;

/**
 * Handles a click on the smart-H5 prompt, with the branch fixed at construction by isH5. The
 * non-H5 path notifies the H5 callback, pauses the video and runs the action handler. The H5 path
 * notifies, shows the H5 page and reports a video exit.
 */
class SmartH5ClickListener implements View.OnClickListener {
    final RewardVideoAdView adView;
    final boolean isH5;

    SmartH5ClickListener(RewardVideoAdView adView, boolean isH5) {
        this.adView = adView;
        this.isH5 = isH5;
    }

    @Override
    public void onClick(View view) {
        // Any exception in either path is logged with its message and swallowed, so the remaining
        // steps of that path are skipped.
        try {
            if (!this.isH5) {
                if (this.adView.h5Callback != null) {
                    this.adView.h5Callback.onNormalClick();
                }

                if (this.adView.videoPlayer != null) {
                    this.adView.videoPlayer.pause();
                }

                this.adView.actionHandler.handle(this.adView);
            } else {
                if (this.adView.h5Callback != null) {
                    this.adView.h5Callback.onH5Click();
                }

                this.adView.showH5(true);
                AdReporter.reportVideoExit(this.adView.ad, this.adView.sourceId);
            }
        } catch (Exception e) {
            Logger.error("RewardVideoAdView", "showSmartH5:onClick:-->" + e.getMessage());
        }
    }
}
