/*
 * Receives the result of an asynchronous blur and stores it on the reward video view as
 * blurredBitmap; errors are only logged, leaving any earlier blurredBitmap in place.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.graphics.Bitmap;

import core.sdk.common.util.BlurUtils;
import ad.click.button.Logger;

class BlurListener implements BlurUtils.Callback {
    final RewardVideoAdView adView;

    BlurListener(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onError() {
        Logger.debug("RewardVideoAdView", "fastBlur error");
    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        // A null or recycled bitmap, or blur disabled for this context, leaves the field
        // unchanged.
        if (!this.adView.isBlurDisabled(this.adView.getContext())
                && bitmap != null
                && !bitmap.isRecycled()) {
            this.adView.blurredBitmap = bitmap;
        }

    }
}
