/*
 * Stand-in for the Google Mobile Ads SDK's content ad view: see NativeAdView.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class NativeContentAdView extends NativeAdView {
    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogoView(View view) {
        assetViews.put("logo", view);
    }

    public void setBodyView(View view) {
        assetViews.put("body", view);
    }
}
