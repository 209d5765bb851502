package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import core.framework.ad.view.widget.click.ClickListener;

/**
 * Forwards a click area tap as a banner click at its end point.
 */
class PositionUpdateListener implements ClickListener {
    final RewardVideoAdView adView;

    PositionUpdateListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view, int x1, int y1, int x2, int y2) {
        if (this.adView.touchCallback != null) {
            this.adView.touchCallback.onBannerClick(x2, y2);
        }

    }
}
