// Stand-in for the maker's SDK class com.gogotown.app.sdk.business.log.LogHelper: logging through
// android.util.Log while isDebug is on (on here, as in a debug build).
package com.gogotown.app.sdk.business.log;

import android.util.Log;

public class LogHelper {

    private static final String DEFAULT_TAG = "gogotown";

    /** Debug build: enables logging and the app's debug features (server switch, XG debug). */
    public static boolean isDebug = true;

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
