/*
 * Thin wrappers over android.util.Log, one for each level, each taking a tag and a message; log
 * writes at debug level just as debug does.
 */
package ad.click.button;

import android.util.Log;

/**
 * The ad SDK's log.
 */
public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** A plain trace, at debug level. */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
