package ad.click.button;

import android.content.Context;

import ad.load.AdLoader;
import ad.load.model.AdData;
import app.sdk.core.callback.AdLoadCallback;
import c.f.e.splash.SplashConfig;

/**
 * Asks the ad server for a new ad of a slot in place of one whose material could not be had.
 */
public class ReloadHandler {

    /** The new ad's load tells the listener; reloads counts the new asks so far. Returns the new load's state. */
    public static int reload(Context context, AdData failed, String slotId, AdLoadCallback listener, int retries,
                             int width, int reloads, SplashConfig params) {
        // The failed ad only names the log line.
        Logger.info("ReloadHandler", "ad " + failed.getAdId() + " of " + slotId + " failed, asking anew");
        // Each reload makes a new AdLoader; only reloads is handed on.
        return new AdLoader(context, params, listener).reload(reloads);
    }
}
