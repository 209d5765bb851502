package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.common.AdError2;

/**
 * What the app hears of its interstitial ad (InterstitialAd), on the main thread: ready to show, failed, shown,
 * clicked, closed.
 */
public interface InterstitialAdListener {

    /** The ad and its material are loaded: it can be shown. */
    void onAdReady();

    /** The ad could not be loaded. */
    void onAdFailed(AdError2 error);

    /**
     * Called right after the dialog is shown, before the show report.
     */
    void onAdShow();

    /** The player clicked the ad. */
    void onAdClick();

    /**
     * Called after the dialog is dismissed; the same ad cannot be shown again.
     */
    void onAdClose();
}
