/*
 * Stand-in for the Google Mobile Ads SDK's app-install ad view: see NativeAdView.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * These setters only store views in a map here, unlike the Google Mobile Ads SDK, which tracks
 * them for clicks.
 */
public final class NativeAppInstallAdView extends NativeAdView {
    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
        assetViews.put("icon", view);
    }

    public void setPriceView(View view) {
        assetViews.put("price", view);
    }

    public void setStarRatingView(View view) {
        assetViews.put("starRating", view);
    }

    public void setCallToActionView(View view) {
        assetViews.put("callToAction", view);
    }
}
