/*
 * Stops a splash ad's countdown once its container leaves the window. On detach it cancels the
 * pending countdown task and unregisters the focus listener so neither fires again. Attaching does
 * nothing, and BaseSplashAd's constructor registers this listener.
 */
package ad.splash;

import android.view.View;

import ad.click.button.Logger;

class AttachStateListener implements View.OnAttachStateChangeListener {
    final BaseSplashAd splashAd;

    AttachStateListener(BaseSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        this.splashAd.container.removeCallbacks(this.splashAd.countdownTask);
        if (this.splashAd.container != null && this.splashAd.container.getViewTreeObserver() != null) {
            this.splashAd.container.getViewTreeObserver().removeOnWindowFocusChangeListener(this.splashAd.windowFocusListener);
        }
        Logger.error("BaseSplashAd", "detach before skip, remove runnable");
    }
}
