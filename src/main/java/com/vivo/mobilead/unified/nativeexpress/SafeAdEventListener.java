/*
 * Forwards each of the five callbacks to the app's listener inside a try that catches any
 * Throwable and logs its message. A failing app callback therefore never propagates into the
 * loading or reporting code that called it.
 */
package com.vivo.mobilead.unified.nativeexpress;

import com.vivo.mobilead.unified.common.AdError2;

import ad.click.button.Logger;

public class SafeAdEventListener implements AdEventListener {
    /**
     * Not checked for null; ExpressAdImpl wraps only a non-null listener.
     */
    private AdEventListener delegate;

    public SafeAdEventListener(AdEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(AdError2 error) {
        try {
            delegate.onError(error);
        } catch (Throwable e) {
            // Adding "" turns a null message into the text "null", so the logger always gets a
            // string.
            Logger.error("SafeUnifiedVivoNativeExpressAdListener", e.getMessage() + "");
        }
    }

    @Override
    public void onAdClosed(ExpressAdContainer container) {
        try {
            delegate.onAdClosed(container);
        } catch (Throwable e) {
            Logger.error("SafeUnifiedVivoNativeExpressAdListener", e.getMessage() + "");
        }
    }

    @Override
    public void onAdClicked(ExpressAdContainer container) {
        try {
            delegate.onAdClicked(container);
        } catch (Throwable e) {
            Logger.error("SafeUnifiedVivoNativeExpressAdListener", e.getMessage() + "");
        }
    }

    @Override
    public void onAdLoaded(ExpressAdContainer expressAdContainer) {
        try {
            delegate.onAdLoaded(expressAdContainer);
        } catch (Throwable e) {
            Logger.error("SafeUnifiedVivoNativeExpressAdListener", e.getMessage() + "");
        }
    }

    @Override
    public void onAdShown(ExpressAdContainer container) {
        try {
            delegate.onAdShown(container);
        } catch (Throwable e) {
            Logger.error("SafeUnifiedVivoNativeExpressAdListener", e.getMessage() + "");
        }
    }
}
