package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import core.framework.ad.view.widget.click.ClickListener;

/**
 * Sends the end coordinates of a click area tap to the end page click callback.
 */
class ProgressUpdateListener implements ClickListener {
    final RewardVideoAdView adView;

    ProgressUpdateListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view, int x1, int y1, int x2, int y2) {
        if (this.adView.touchCallback != null) {
            this.adView.touchCallback.onEndPageClick(x2, y2);
        }
    }
}
