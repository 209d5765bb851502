/*
 * Turns a touch on the splash view into a click with byTouch and the edge flag set to true. It is
 * always passed as a non-custom click, whatever customClick holds.
 */
package ad.splash;

import android.view.View;

import core.framework.ad.listener.TouchListener;

class SplashTouchListener implements TouchListener {
    final SplashAd splashAd;

    SplashTouchListener(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onTouch(View view, int width, int height, int x, int y, boolean customClick) {
        this.splashAd.handleClick(true, this.splashAd.adData, width, height, x, y, false, true);
    }
}
