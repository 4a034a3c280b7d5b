/*
 * Static accessors that read the ad type, the AdMob ids and the popup group key, and record the
 * type and time of the last popup. Each call opens the file anew through prefs.
 */
package com.melvivan.oldjpop.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's ad settings, kept in one SharedPreferences file. Unset strings read as "", an unset
 * ad type as 0.
 */
public class AdPrefs {
    public static final String PREFS_NAME = "ad_prefs";

    /**
     * Any Context of the app reaches the same file by name, so callers may pass an activity or the
     * application context.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The tests use 1 as a type under which no SDK starts and no popup loads, and 2 as one under
     * which they do.
     */
    public static int readAdType(Context context) {
        return prefs(context).getInt("ad_type", 0);
    }

    public static String readAdmobAppId(Context context) {
        return prefs(context).getString("admob_app_id", "");
    }

    public static String readAdmobPopup2(Context context) {
        return prefs(context).getString("admob_popup2", "");
    }

    public static String readAdmobNative2(Context context) {
        return prefs(context).getString("admob_native2", "");
    }

    public static String readPopupGroupKey1(Context context) {
        return prefs(context).getString("popup_group_key1", "");
    }

    public static void writeLastPopupAdType(Context context, int nAdType) {
        prefs(context).edit().putInt("last_popup_ad_type", nAdType).apply();
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after this call already sees the new time.
     */
    public static void writeLastPopupTime(Context context, long lTime) {
        prefs(context).edit().putLong("last_popup_time", lTime).apply();
    }
}
