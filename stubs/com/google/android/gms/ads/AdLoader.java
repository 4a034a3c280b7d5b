/*
 * Stand-in for the Google Mobile Ads SDK's native ad loader: a load delivers an app-install ad when
 * that format was asked for, else a content ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * When both formats are requested, this stub always delivers an app-install ad, unlike the Google
 * Mobile Ads SDK, where the server's response decides which format arrives.
 */
public class AdLoader {
    private final String adUnitId;
    private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private NativeContentAd.OnContentAdLoadedListener contentListener;
    private AdListener adListener;

    AdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(adUnitId, loaded -> {
            if (!loaded)
                AdRequest.tell(adListener, false);
            else if (appInstallListener != null)
                appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd());
            else if (contentListener != null)
                contentListener.onContentAdLoaded(new NativeContentAd());
        });
    }

    public static class Builder {
        private final AdLoader loader;

        public Builder(Context context, String adUnitId) {
            loader = new AdLoader(adUnitId);
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            loader.appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            loader.contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
