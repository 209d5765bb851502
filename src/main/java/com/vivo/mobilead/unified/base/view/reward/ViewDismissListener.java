package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import core.framework.ad.listener.TouchListener;

/**
 * Clears the dialog flag, then reports an end card click at the touch end point.
 */
class ViewDismissListener implements TouchListener {
    final RewardVideoAdView adView;

    ViewDismissListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onTouch(View view, int x1, int y1, int x2, int y2, boolean flag) {
        this.adView.dialogShowing = false;
        if (this.adView.touchCallback != null) {
            this.adView.touchCallback.onEndCardClick(x2, y2);
        }

    }
}
