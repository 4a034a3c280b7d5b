/*
 * Stand-in for the Google Mobile Ads SDK's native ad view base: a FrameLayout that keeps the asset
 * views registered with it and the ad it shows.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class NativeAdView extends FrameLayout {
    final Map<String, View> assetViews = new HashMap<>();
    NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(View view) {
        assetViews.put("image", view);
    }

    public void setHeadlineView(View view) {
        assetViews.put("headline", view);
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }

    public void destroy() {
        assetViews.clear();
        nativeAd = null;
    }
}
