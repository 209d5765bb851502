/*
 * Pauses the splash countdown when the window loses focus and resumes it one second after focus
 * returns. Stopping first keeps the task from being posted twice.
 */
package ad.splash;

import android.view.ViewTreeObserver;

class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    final BaseSplashAd splashAd;

    WindowFocusListener(BaseSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (this.splashAd.container != null) {
            this.splashAd.stopCountdown();
            if (hasFocus) {
                this.splashAd.container.postDelayed(this.splashAd.countdownTask, 1000);
            }
        }
    }
}
