package com.vivo.mobilead.unified;

/**
 * A loaded native ad as the app holds it: its price (negative when it has none).
 */
public interface BaseNativeAdLoader {

    /**
     * BaseAdView returns -1 here before an ad is bound.
     */
    int getPrice();
}
