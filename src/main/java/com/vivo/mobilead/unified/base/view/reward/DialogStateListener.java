/*
 * Keeps dialogShowing and the overlay in step with an AdDialog. onShow sets the flag and shows the
 * overlay, and dismiss clears it and hides the overlay, as the platform dialog listeners do.
 */
package com.vivo.mobilead.unified.base.view.reward;

import core.sdk.base.view.AdDialog;

class DialogStateListener implements AdDialog.Listener {
    final RewardVideoAdView adView;

    DialogStateListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void dismiss() {
        this.adView.dialogShowing = false;
        this.adView.hideOverlay();
    }

    @Override
    public void onShow() {
        this.adView.dialogShowing = true;
        this.adView.showOverlay();
    }
}
