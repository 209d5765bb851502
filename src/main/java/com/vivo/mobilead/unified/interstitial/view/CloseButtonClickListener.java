/*
 * Handles the close button by stopping the video, cancelling the host's pending countdown task so
 * it stops reposting itself, and then telling the ad listener the ad closed.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {

    final InterstitialAdView host;


    CloseButtonClickListener(InterstitialAdView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.videoView != null) {
            host.videoView.stop();
        }
        if (host.handler != null) {
            host.handler.removeCallbacks(host.countdownTask);
        }
        if (host.adListener != null) {
            host.adListener.onAdClose();
        }
    }
}
