package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import core.framework.ad.view.widget.click.ClickListener;

/**
 * Forwards a click on its widget to the view's video-button callback at the up position, with zero
 * extra offsets. Nothing is sent when touchCallback is null.
 */
class PositionClickListener implements ClickListener {
    final RewardVideoAdView adView;

    PositionClickListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view, int downX, int downY, int upX, int upY) {
        if (this.adView.touchCallback != null) {
            this.adView.touchCallback.onVideoButtonClick(upX, upY, 0.0D, 0.0D);
        }

    }
}
