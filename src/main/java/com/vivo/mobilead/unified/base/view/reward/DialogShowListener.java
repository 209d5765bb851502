/*
 * When a platform dialog appears, sets dialogShowing so AdClickListener ignores clicks, and shows
 * the overlay; DialogDismissListener undoes both.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
    final RewardVideoAdView adView;

    DialogShowListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.adView.dialogShowing = true;
        this.adView.showOverlay();
    }
}
