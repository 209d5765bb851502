/*
 * A touch-up listener that does nothing; the view passed to the constructor isn't kept.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import com.vivo.mobilead.unified.base.callback.TouchUpListener;

class EmptyTouchListener implements TouchUpListener {
    EmptyTouchListener(RewardVideoAdView adView) {
    }

    @Override
    public void onTouchUp(View view, int x, int y) {
    }
}
