/*
 * Wraps a SplashAdListener so each of the four callbacks is forwarded inside try/catch. Any
 * Throwable is logged as a warning instead of propagating into the splash ad flow.
 */
package ad.splash;

import ad.click.button.Logger;
import com.vivo.mobilead.unified.common.AdError2;

public class SafeSplashAdListener implements SplashAdListener {
    /**
     * A null delegate is not rejected here. Each call then throws NullPointerException, which the
     * catch logs as a warning.
     */
    private SplashAdListener listener;

    public SafeSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdError(AdError2 error) {
        try {
            this.listener.onAdError(error);
        } catch (Throwable e) {
            // The empty-string prefix turns a null message into the text null instead of failing.
            Logger.warn("SafeSplashAdListener", "" + e.getMessage());
        }
    }

    @Override
    public void onADClicked() {
        try {
            this.listener.onADClicked();
        } catch (Throwable e) {
            Logger.warn("SafeSplashAdListener", "" + e.getMessage());
        }
    }

    @Override
    public void onADDismissed() {
        try {
            this.listener.onADDismissed();
        } catch (Throwable e) {
            Logger.warn("SafeSplashAdListener", "" + e.getMessage());
        }
    }

    @Override
    public void onADPresent() {
        try {
            this.listener.onADPresent();
        } catch (Throwable e) {
            Logger.warn("SafeSplashAdListener", "" + e.getMessage());
        }
    }
}
