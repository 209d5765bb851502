/*
 * Stand-in for the channel union SDK's logger (outside code, not shipped here): writes to the Android log.
 */
package com.vivo.unionsdk.log;

import android.util.Log;

public class LogUtils {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
