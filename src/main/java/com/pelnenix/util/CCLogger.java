package com.pelnenix.util;

import android.util.Log;

/**
 * Writes the app's log lines to android.util.Log.
 */
public final class CCLogger {

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void warn(String tag, String method, String message) {
        Log.w(tag, method + ": " + message);
    }
}
