/*
 * Static pass-throughs that send debug and error messages to Android's Log.
 */
package com.melvivan.oldjpop.xwlib;

import android.util.Log;

public class XwLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
