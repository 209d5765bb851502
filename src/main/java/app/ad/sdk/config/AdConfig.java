package app.ad.sdk.config;

import app.splash.SplashManager;

/**
 * What the hot splash keeps for the next start: the last ad whose material is in the cache.
 */
public class AdConfig {
    private SplashManager.AdItemWrapper item;

    public synchronized void update(SplashManager.AdItemWrapper item) {
        this.item = item;
    }

    /** The kept ad, which is no longer kept; null when there is none. */
    public synchronized SplashManager.AdItemWrapper take() {
        SplashManager.AdItemWrapper taken = item;
        item = null;
        return taken;
    }
}
