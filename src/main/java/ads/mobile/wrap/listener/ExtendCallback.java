package ads.mobile.wrap.listener;

import ad.click.button.AdResult;

/**
 * Hears one ad source's answer to a request.
 */
public interface ExtendCallback {

    /**
     * Each source's answer is handed to the auction through this method.
     */
    void onResult(AdResult result);
}
