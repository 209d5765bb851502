package com.obnorex.merge;

/**
 * What the game hears of an interstitial ad it shows; onAdShow carries the ad's price (0.0 when the source names
 * none).
 */
public interface InterstitialCallback {

    /**
     * Called instead of onAdShow when no interstitial is loaded, with the reason.
     */
    void onAdFailed(String message);

    void onAdShow(double price);

    void onAdClicked();

    void onAdClosed();
}
