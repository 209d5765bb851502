/*
 * Wraps the game's AdListener so that each of the five events reaches it inside a try block. Any
 * Throwable the game's code raises is caught and logged under TAG with the event's name, so the
 * SDK code that fired the event never sees it.
 */
package ads.mobile.wrap.listener;

import com.vivo.mobilead.unified.common.AdError2;

import ad.click.button.Logger;

/**
 * Hands each event to the game's listener; what the game's code throws is logged, not passed into the SDK.
 */
public class SafeAdListener implements AdListener {
    private static final String TAG = "SafeAdListener";
    private final AdListener listener;

    /**
     * The wrapped listener must not be null: with null, every event throws, and that exception is
     * caught and logged like any other.
     */
    public SafeAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdFailed(AdError2 error) {
        try {
            listener.onAdFailed(error);
        } catch (Throwable t) {
            Logger.error(TAG, "onAdFailed: " + t);
        }
    }

    @Override
    public void onAdReady() {
        try {
            listener.onAdReady();
        } catch (Throwable t) {
            Logger.error(TAG, "onAdReady: " + t);
        }
    }

    @Override
    public void onAdShow() {
        try {
            listener.onAdShow();
        } catch (Throwable t) {
            Logger.error(TAG, "onAdShow: " + t);
        }
    }

    @Override
    public void onAdClick() {
        try {
            listener.onAdClick();
        } catch (Throwable t) {
            Logger.error(TAG, "onAdClick: " + t);
        }
    }

    @Override
    public void onAdClosed() {
        try {
            listener.onAdClosed();
        } catch (Throwable t) {
            Logger.error(TAG, "onAdClosed: " + t);
        }
    }
}
