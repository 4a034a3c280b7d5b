/*
 * Stand-in for the Appnext SDK's banner listener: every callback is empty.
 */
package com.appnext.banners;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class BannerListener {
    public void onError(AppnextError error) {
    }

    public void onAdLoaded(String placementId, AppnextAdCreativeType creativeType) {
    }
}
