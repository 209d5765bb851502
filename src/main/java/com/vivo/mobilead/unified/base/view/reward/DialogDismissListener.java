/*
 * When a platform dialog is dismissed, clears dialogShowing, which lets AdClickListener act again,
 * and hides the view's overlay, reversing DialogShowListener.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final RewardVideoAdView adView;

    DialogDismissListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.adView.dialogShowing = false;
        this.adView.hideOverlay();
    }
}
