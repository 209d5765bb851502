package com.vivo.mobilead.unified.base.view.reward;

import com.vivo.mobilead.unified.common.listener.VideoGestureListener;

/**
 * Maps video gestures to touch callbacks using each gesture's up position. The primary click
 * becomes a video click only while clickEnabled is true. The secondary click always becomes a
 * video-button click with zero extra offsets, and gesture start and end are ignored.
 */
class GestureListener implements VideoGestureListener {
    final RewardVideoAdView adView;

    GestureListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onGestureStart() {
    }

    @Override
    public void onPrimaryClick(int downX, int downY, int upX, int upY) {
        if (this.adView.touchCallback != null && this.adView.clickEnabled) {
            this.adView.touchCallback.onVideoClick(upX, upY);
        }

    }

    @Override
    public void onGestureEnd() {
    }

    @Override
    public void onSecondaryClick(int downX, int downY, int upX, int upY) {
        if (this.adView.touchCallback != null) {
            this.adView.touchCallback.onVideoButtonClick(upX, upY, 0.0D, 0.0D);
        }

    }
}
