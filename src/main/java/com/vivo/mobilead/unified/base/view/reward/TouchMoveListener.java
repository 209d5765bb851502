package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import com.vivo.mobilead.unified.base.callback.TouchUpListener;

/**
 * Forwards a touch-up to the view's end-page-area click callback with the same coordinates, and
 * does nothing when no touchCallback is set.
 */
class TouchMoveListener implements TouchUpListener {
    final RewardVideoAdView adView;

    TouchMoveListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onTouchUp(View view, int x, int y) {
        if (this.adView.touchCallback != null) {
            this.adView.touchCallback.onEndPageAreaClick(x, y);
        }

    }
}
