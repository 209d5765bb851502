package ads.mobile.wrap.listener;

import com.vivo.mobilead.unified.common.AdError2;

/**
 * What the game hears of an ad it asked for.
 */
public interface AdListener {

    /**
     * The error carries the code and the message of the failure.
     */
    void onAdFailed(AdError2 error);

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClosed();
}
