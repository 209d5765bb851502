package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import com.vivo.mobilead.unified.common.listener.OnAreaClickListener;

/**
 * Forwards an area click to the end page area callback when one is set.
 */
class TouchMoveListener implements OnAreaClickListener {
    final RewardVideoAdView adView;

    TouchMoveListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAreaClick(View view, int x, int y) {
        if (this.adView.touchCallback != null) {
            this.adView.touchCallback.onEndPageAreaClick(x, y);
        }

    }
}
