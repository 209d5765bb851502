package app.sdk.core.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;

/**
 * Whether the player can see a view.
 */
public class ViewUtils {

    /** Shown, partly on screen, and the screen is on. */
    public static boolean isVisible(Context context, View view) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The Rect is needed only for the call; getGlobalVisibleRect is false when no part of the
        // view is on screen. Without a power service, the screen counts as on.
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && (power == null || power.isInteractive());
    }
}
