/*
 * Passes error and debug messages straight to android.util.Log.
 */
package com.dorsator.sdk.utils;

import android.util.Log;

public class HUDLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
