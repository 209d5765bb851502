/*
 * Reports a close to the host's ad listener without stopping the video or cancelling the
 * countdown, unlike the close-button listener.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final InterstitialAdView host;

    CloseClickListener(InterstitialAdView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.adListener != null) {
            host.adListener.onAdClose();
        }
    }
}
