/*
 * Turns a touch callback into a click on the host's video view, so any click handling registered
 * on that view runs; the coordinates and isAd flag are ignored.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.view.View;

import core.framework.ad.listener.TouchListener;

/**
 * 广告点击适配类
 */
class AdClickAdapter implements TouchListener {

    final InterstitialAdView host;

    AdClickAdapter(InterstitialAdView host) {
        this.host = host;
    }


    @Override
    public void onTouch(View view, int downX, int downY, int upX, int upY, boolean isAd) {
        if (host.videoView != null) {
            host.videoView.performClick();
        }
    }
}
