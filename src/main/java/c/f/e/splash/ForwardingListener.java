/*
 * Sits between a SplashAd and the host's listener and records each outcome in the owning SdkSplash
 * before passing the event on. It sets state 2 after an error and 1 once the ad is presented, and
 * SdkSplash.load only starts while the state is 0.
 */
package c.f.e.splash;

import ad.click.button.Logger;
import com.vivo.mobilead.unified.common.AdError2;
import ad.splash.SplashAdListener;

/**
 * 广告事件状态转发器
 */

class ForwardingListener implements SplashAdListener {

    final SplashAdListener delegate;
    final SdkSplash owner;

    ForwardingListener(SdkSplash owner, SplashAdListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onAdError(AdError2 error) {
        owner.state = 2;
        // The state is set even for a null error, but only a non-null error is logged and
        // forwarded.
        if (error != null) {
            Logger.debug(SdkSplash.TAG, "no ad: " + error.getCode() + "  " + error.getMessage());
            if (delegate != null) {
                delegate.onAdError(error);
            }
        }
    }

    @Override
    public void onADClicked() {
        if (delegate != null) {
            delegate.onADClicked();
        }
    }

    @Override
    public void onADDismissed() {
        if (delegate != null) {
            delegate.onADDismissed();
        }
    }

    @Override
    public void onADPresent() {
        owner.state = 1;
        if (delegate != null) {
            delegate.onADPresent();
        }
    }
}
