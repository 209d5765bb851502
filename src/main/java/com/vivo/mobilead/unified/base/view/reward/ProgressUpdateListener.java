package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import core.framework.ad.view.widget.click.ClickListener;

/**
 * Forwards a click on its widget to the view's end-page-click callback at the up position. Down
 * coordinates are dropped, and nothing happens without a touchCallback.
 */
class ProgressUpdateListener implements ClickListener {
    final RewardVideoAdView adView;

    ProgressUpdateListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view, int downX, int downY, int upX, int upY) {
        if (this.adView.touchCallback != null) {
            this.adView.touchCallback.onEndPageClick(upX, upY);
        }
    }
}
