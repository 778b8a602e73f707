/*
 * Thin static wrappers over android.util.Log; error and e both log at error level.
 */
package com.raltetix.news.hdrb.util;

import android.util.Log;

public class LogUtils {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
