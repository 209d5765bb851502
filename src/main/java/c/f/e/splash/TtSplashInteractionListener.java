/*
 * Maps TTSplashAd interaction callbacks to the owner's adListener and reports shows and clicks
 * with type "3" and the TT source id. A click, a skip or a time-over clears
 * owner.interactionListener, but only when adListener is non-null. Skip and time-over both become
 * onADDismissed.
 */
package c.f.e.splash;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.click.button.constant.AdConstants;
import ad.click.button.AdReporter;

class TtSplashInteractionListener implements TTSplashAd.AdInteractionListener {
    final TtSplashAd owner;

    TtSplashInteractionListener(TtSplashAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (this.owner.adListener != null) {
            this.owner.adListener.onADClicked();
            this.owner.interactionListener = null;
        }
        // Reported whether or not a listener was present.
        AdReporter.reportClick("3", String.valueOf(AdConstants.AdSourceId.TT), this.owner.token, this.owner.requestId, this.owner.reportTag, 0);
    }

    @Override
    public void onAdShow(View view, int type) {
        if (this.owner.adListener != null) {
            this.owner.adListener.onADPresent();
        }
        AdReporter.reportShow("3", String.valueOf(AdConstants.AdSourceId.TT), this.owner.token, this.owner.requestId, this.owner.reportTag, 0);
    }

    @Override
    public void onAdSkip() {
        if (this.owner.adListener != null) {
            this.owner.adListener.onADDismissed();
            this.owner.interactionListener = null;
        }
    }

    /**
     * Running out of time is handled exactly like a skip.
     */
    @Override
    public void onAdTimeOver() {
        if (this.owner.adListener != null) {
            this.owner.adListener.onADDismissed();
            this.owner.interactionListener = null;
        }
    }
}
