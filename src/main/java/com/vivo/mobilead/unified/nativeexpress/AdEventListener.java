/*
 * Callbacks for one express ad: an error, or the container once it has been loaded, shown, clicked
 * or closed.
 */
package com.vivo.mobilead.unified.nativeexpress;

import com.vivo.mobilead.unified.common.AdError2;

public interface AdEventListener {
    void onError(AdError2 error);

    void onAdClosed(ExpressAdContainer container);

    void onAdClicked(ExpressAdContainer container);

    void onAdLoaded(ExpressAdContainer container);

    void onAdShown(ExpressAdContainer container);
}
