/*
 * Builds a one-line device description from the Build maker, model and release, and the screen
 * size in pixels from the current display metrics.
 */
package ad.click.button;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The device as "maker model, Android version, width*height".
 */
class DeviceUtil {

    static String getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + ", "
                + metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
