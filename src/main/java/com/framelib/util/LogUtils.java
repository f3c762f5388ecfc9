/*
 * Writes messages to logcat at verbose, debug or info level, all under one fixed tag; log is
 * another name for info.
 */
package com.framelib.util;

import android.util.Log;

/**
 * Logcat output under one tag.
 */
public class LogUtils {

    private static final String TAG = "betax";

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg) {
        info(msg);
    }
}
