package com.vivo.mobilead.unified.base.view.reward;

/**
 * Runs the view's action handler with the flag true, unlike the one-argument handle call made on a
 * normal smart-H5 click.
 */
class DelayedShowRunnable implements Runnable {
    final RewardVideoAdView adView;

    DelayedShowRunnable(RewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        this.adView.actionHandler.handle(this.adView, true);
    }
}
