/*
 * Stand-in for the Appnext SDK's native ad: see AdAnswer. A loaded ad has plain values, and its
 * images and media are plain solid colours.
 */
package com.appnext.nativeads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AdAnswer;
import com.appnext.core.AppnextAdCreativeType;

/**
 * In this stub every ad returns the same fixed title, description, rating and icon URL, and
 * downloadAndDisplayImage ignores its url, unlike the Appnext SDK, which downloads and shows each
 * ad's own assets.
 */
public class NativeAd {
    private final String placementId;
    private NativeAdListener adListener;
    private MediaView mediaView;
    private View clickableView;
    private NativeAdView nativeAdView;
    private boolean destroyed = false;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(NativeAdRequest request) {
        AdAnswer.post(placementId, error -> {
            if (destroyed || adListener == null)
                return;
            if (error == null)
                adListener.onAdLoaded(this, AppnextAdCreativeType.STATIC);
            else
                adListener.onError(this, error);
        });
    }

    public String getIconURL() {
        return "icon:" + placementId;
    }

    public String getAdTitle() {
        return "Sample app";
    }

    public String getAdDescription() {
        return "A plain native ad.";
    }

    public String getStoreRating() {
        return "4.5";
    }

    public void downloadAndDisplayImage(Context context, ImageView imageView, String url) {
        imageView.setImageDrawable(new ColorDrawable(0xFFEF6C00));
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
        mediaView.setBackgroundColor(0xFF1565C0);
    }

    public void registerClickableViews(View view) {
        clickableView = view;
    }

    public void setNativeAdView(NativeAdView view) {
        nativeAdView = view;
    }

    public void destroy() {
        destroyed = true;
        mediaView = null;
        clickableView = null;
        nativeAdView = null;
    }
}
