/*
 * Stand-in for the Appnext SDK's interstitial: see AdAnswer. showAd() on a loaded ad opens it at
 * once and closes it on the main looper after, as a person closing it would. A destroyed ad
 * answers nothing.
 */
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.AdAnswer;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

/**
 * In this stub showAd draws nothing on screen and fires the closed callback without any user
 * action, unlike the Appnext SDK, which shows a full-screen ad that stays until the user dismisses
 * it.
 */
public class Interstitial {
    private final String placementId;
    private boolean mute = false;
    private boolean adLoaded = false;
    private boolean destroyed = false;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private OnAdClosed onAdClosed;
    private OnAdOpened onAdOpened;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void loadAd() {
        AdAnswer.post(placementId, error -> {
            if (destroyed)
                return;
            adLoaded = error == null;
            if (error != null && onAdError != null)
                onAdError.adError(error.getErrorMessage());
            if (error == null && onAdLoaded != null)
                onAdLoaded.adLoaded(placementId, AppnextAdCreativeType.STATIC);
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void showAd() {
        if (!adLoaded)
            return;
        adLoaded = false;
        if (onAdOpened != null)
            onAdOpened.adOpened();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onAdClosed != null)
                onAdClosed.onAdClosed();
        });
    }

    public void destroy() {
        destroyed = true;
        adLoaded = false;
    }
}
