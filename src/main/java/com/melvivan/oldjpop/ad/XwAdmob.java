/*
 * Initializes the Mobile Ads SDK with the app id saved in AdPrefs. It skips this when the saved ad
 * type is 1 or the app id is empty.
 */
package com.melvivan.oldjpop.ad;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.melvivan.oldjpop.data.AdPrefs;

public class XwAdmob {
    public static void init(Context context) {
        int nAdType = AdPrefs.readAdType(context);
        String strAd = AdPrefs.readAdmobAppId(context);

        // 구글광고 초기화.
        if (nAdType != 1 && strAd.isEmpty() == false) {
            MobileAds.initialize(context, strAd);
        }
    }
}
