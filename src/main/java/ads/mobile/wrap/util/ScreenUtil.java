/*
 * Reads the width, height and density of the app context's display metrics, fetching them again on
 * each call rather than caching them.
 */
package ads.mobile.wrap.util;

import android.util.DisplayMetrics;

import app.splash.AppContextSource;

/**
 * The screen of the app's context.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics() {
        return AppContextSource.getInstance().getContext().getResources().getDisplayMetrics();
    }

    /**
     * In pixels, not dp; divide by getDensity() for dp.
     */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getDensity() {
        return metrics().density;
    }
}
