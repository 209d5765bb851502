/*
 * When a dialog appears, records whether the video was playing in the host's wasPlaying flag and
 * then pauses it; the dismiss listener reads that flag to decide whether to resume.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {

    final InterstitialAdView host;

    DialogShowListener(InterstitialAdView host) {
        this.host = host;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (host.videoView != null) {
            host.wasPlaying = host.videoView.isPlaying();
            host.videoView.pause();
        }
    }

}
