/*
 * Stand-in for the Google Mobile Ads SDK's interstitial ad. show() on a loaded ad opens it at once
 * and closes it on the main looper after, as a person closing it would.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loading = false;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        AdRequest.answer(adUnitId, result -> {
            loading = false;
            loaded = result;
            AdRequest.tell(adListener, result);
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        if (adListener != null)
            adListener.onAdOpened();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null)
                adListener.onAdClosed();
        });
    }
}
