package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import com.vivo.mobilead.unified.common.listener.OnAreaClickListener;

/**
 * Deliberately does nothing; the view argument is accepted but not kept.
 */
class EmptyTouchListener implements OnAreaClickListener {
    EmptyTouchListener(RewardVideoAdView adView) {
    }

    @Override
    public void onAreaClick(View view, int x, int y) {
    }
}
