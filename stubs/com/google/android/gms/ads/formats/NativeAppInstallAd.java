/*
 * Stand-in for the Google Mobile Ads SDK's native app-install ad, with plain values.
 */
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

/**
 * This stub gives every ad the same fixed values, unlike the Google Mobile Ads SDK, which returns
 * each ad's own assets.
 */
public class NativeAppInstallAd extends NativeAd {
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(new Image(0xFF1565C0));
    }

    public NativeAd.Image getIcon() {
        return new Image(0xFFEF6C00);
    }

    public CharSequence getHeadline() {
        return "Sample app";
    }

    public CharSequence getPrice() {
        return "Free";
    }

    public Double getStarRating() {
        return 4.5;
    }

    public CharSequence getCallToAction() {
        return "Install";
    }
}
