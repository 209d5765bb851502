/*
 * When a dialog over the ad closes, resumes the video only if it was playing when the dialog
 * appeared, using the flag the show listener saved.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final InterstitialAdView host;

    DialogDismissListener(InterstitialAdView host) {
        this.host = host;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        if (host.videoView != null && host.wasPlaying) {
            host.videoView.resume();
        }
    }

}
