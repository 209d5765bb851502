/*
 * Hands a loaded image straight to the reward video view's applyBitmap; the request URL is
 * ignored.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.graphics.Bitmap;

import core.sdk.common.util.image.loader.callback.ImageLoadListener;

class BitmapLoadCallback extends ImageLoadListener {
    final RewardVideoAdView adView;

    BitmapLoadCallback(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onLoaded(String url, Bitmap bitmap) {
        this.adView.applyBitmap(bitmap);
    }
}
