package ad.splash;

import android.view.View;

import core.framework.ad.listener.TouchListener;

/**
 * Turns a touch into a splash click with byTouch true.
 */
class SplashTouchListener implements TouchListener {
    final SplashAd splashAd;

    SplashTouchListener(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onTouch(View view, int x1, int y1, int x2, int y2, boolean customClick) {
        // customClick is ignored; this always passes false and isEdgeClick true.
        this.splashAd.handleClick(true, this.splashAd.adData, x1, y1, x2, y2, false, true);
    }
}
