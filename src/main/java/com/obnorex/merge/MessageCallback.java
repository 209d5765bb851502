package com.obnorex.merge;

/**
 * What the game hears of a message ad it shows.
 */
public interface MessageCallback {

    /**
     * Called when no message ad is loaded, with the reason.
     */
    void onAdFailed(String message);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
