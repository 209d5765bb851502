/*
 * Stops the owner's SplashAd loader when that loader signals it is done.
 */
package c.f.e.splash;

import ad.splash.SplashCallback;

/**
 * SplashAd 回调后调用其 stop()
 */

class StopCallback implements SplashCallback {

    final SdkSplash owner;

    StopCallback(SdkSplash owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        owner.loader.stop();
    }
}
