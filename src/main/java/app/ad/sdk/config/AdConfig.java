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

    /** The ad kept for the slot, which is no longer kept; null when there is none. */
    public synchronized SplashManager.AdItemWrapper take(String slotId) {
        SplashManager.AdItemWrapper taken = item;
        // An ad kept for another slot stays kept.
        if (taken == null || !taken.getAdItem().getSlotId().equals(slotId)) {
            return null;
        }
        // Cleared, so the same ad is never handed out twice.
        item = null;
        return taken;
    }
}
