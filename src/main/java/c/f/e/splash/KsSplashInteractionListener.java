/*
 * Turns KsAdSDK splash interaction callbacks into SplashAdListener calls on the host ad and
 * reports shows and clicks with type "3" and the KS source id. Both the end of the show and a skip
 * map to onADDismissed. The download-dialog callbacks and onAdShowError have empty bodies.
 */
package c.f.e.splash;

import com.kwad.sdk.api.KsSplashScreenAd;

import ad.click.button.constant.AdConstants;
import ad.click.button.AdReporter;

class KsSplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    final KsSplashAd host;

    KsSplashInteractionListener(KsSplashAd host) {
        this.host = host;
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogCancel() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public void onAdShowError(int code, String message) {
    }

    @Override
    public void onAdShowStart() {
        // The host nulls adListener in destroy(), so a late callback from the SDK only skips the
        // forward; the report still runs.
        if (this.host.adListener != null) {
            this.host.adListener.onADPresent();
        }
        AdReporter.reportShow("3", String.valueOf(AdConstants.AdSourceId.KS), this.host.token, this.host.requestId, this.host.reportTag, 0);
    }

    @Override
    public void onAdShowEnd() {
        if (this.host.adListener != null) {
            this.host.adListener.onADDismissed();
        }
    }

    @Override
    public void onAdClicked() {
        if (this.host.adListener != null) {
            this.host.adListener.onADClicked();
        }
        // The click is reported even when the host's listener has already been cleared.
        AdReporter.reportClick("3", String.valueOf(AdConstants.AdSourceId.KS), this.host.token, this.host.requestId, this.host.reportTag, 0);
    }

    @Override
    public void onSkippedAd() {
        if (this.host.adListener != null) {
            this.host.adListener.onADDismissed();
        }
    }
}
