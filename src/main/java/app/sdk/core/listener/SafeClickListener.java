package app.sdk.core.listener;

import android.view.View;

import ad.click.button.Logger;

/**
 * A click listener whose failures are logged, not thrown into the app.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // Throwable is caught, so errors as well as exceptions stop here and the app keeps running
        // after a failed click.
        try {
            onSafeClick(v);
        } catch (Throwable t) {
            Logger.error("SafeClickListener", "click failed: " + t);
        }
    }

    public abstract void onSafeClick(View v);
}
