package core.framework.common.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Small checks the ad views share.
 */
public class CommonUtils {

    /** Whether the context can still show things: it is there, and, if an Activity, neither finishing nor gone. */
    public static boolean isAvailable(Context context) {
        // An Activity already counts as gone while finishing; any other context only has to be
        // non-null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
