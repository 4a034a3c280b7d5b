/*
 * Stand-in for the Google Mobile Ads SDK, which no registry reached here serves: only the members
 * this library calls. It reaches no network; starting it only logs the app id it was given.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        Log.i("Ads", "MobileAds initialized with app id " + applicationCode);
    }
}
