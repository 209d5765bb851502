package com.vivo.mobilead.unified.base.view.reward;

import android.view.View;

import com.vivo.mobilead.unified.base.callback.TouchUpListener;

/**
 * Turns a touch-up into a video click when enabled. The flag is fixed at construction, unlike
 * ClickActionListener and GestureListener, which read the view's clickEnabled at click time.
 */
class VideoTouchListener implements TouchUpListener {
    final boolean enabled;
    final RewardVideoAdView adView;

    VideoTouchListener(RewardVideoAdView adView, boolean enabled) {
        this.adView = adView;
        this.enabled = enabled;
    }

    @Override
    public void onTouchUp(View view, int x, int y) {
        if (this.adView.touchCallback != null && this.enabled) {
            this.adView.touchCallback.onVideoClick(x, y);
        }
    }
}
