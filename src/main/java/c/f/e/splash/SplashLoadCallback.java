/*
 * Forwards splash events to SplashManager's callback, skipping each forward when that callback is
 * null. Errors are passed on only while owner.shown is true; in that case state becomes 2 and the
 * error goes to notifyError.
 */
package c.f.e.splash;

import ad.splash.SplashAdListener;
import com.vivo.mobilead.unified.common.AdError2;

class SplashLoadCallback implements SplashAdListener {
    final SplashManager owner;

    SplashLoadCallback(SplashManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdError(AdError2 adError) {
        if (this.owner.shown) {
            this.owner.state = 2;
            String message = "没有广告，建议过一会儿重试";
            int code = 40218;
            // A null error falls back to the default message and code 40218.
            if (adError != null) {
                message = adError.getMessage();
                code = adError.getCode();
            }
            this.owner.notifyError(new AdError2(message, code));
        }
    }

    @Override
    public void onADPresent() {
        if (this.owner.callback != null) {
            this.owner.callback.onADPresent();
        }
    }

    @Override
    public void onADClicked() {
        if (this.owner.callback != null) {
            this.owner.callback.onADClicked();
        }
    }

    @Override
    public void onADDismissed() {
        if (this.owner.callback != null) {
            this.owner.callback.onADDismissed();
        }
    }
}
