/*
 * Writes debug, info and error messages to the Android log under one tag; log is only another name
 * for debug.
 */
package com.obnorex.merge.util;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class LogInfo {

    private static final String TAG = "MergeSdk";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
