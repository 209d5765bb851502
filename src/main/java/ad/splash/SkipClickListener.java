/*
 * Dismisses the splash ad with reason SKIP_AD, reported with code 1, when the view it is set on is
 * clicked.
 */
package ad.splash;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final SplashAd splashAd;

    SkipClickListener(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onClick(View view) {
        this.splashAd.handleDismiss(BaseSplashAd.DismissReason.SKIP_AD);
    }
}
