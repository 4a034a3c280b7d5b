/*
 * Stand-in for the Appnext SDK's banner view: see AdAnswer. A loaded banner is a plain solid-colour
 * child of the banner size; the listener set when the answer comes is told.
 */
package com.appnext.banners;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.appnext.core.AdAnswer;
import com.appnext.core.AppnextAdCreativeType;

/**
 * In this stub loading makes no network request and the result depends only on the form of the
 * placement id, unlike the Appnext SDK, which fetches a real creative from its servers.
 */
public class BannerView extends FrameLayout {
    private String placementId;
    private BannerSize bannerSize = BannerSize.BANNER;
    private BannerListener bannerListener;
    private boolean destroyed = false;

    public BannerView(Context context) {
        super(context);
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public BannerSize getBannerSize() {
        return bannerSize;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public BannerListener getBannerListener() {
        return bannerListener;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd(BannerAdRequest request) {
        AdAnswer.post(placementId, error -> {
            if (destroyed)
                return;
            if (error == null) {
                float density = getResources().getDisplayMetrics().density;
                View ad = new View(getContext());
                ad.setBackgroundColor(0xFFC62828);
                addView(ad, new LayoutParams((int) (bannerSize.width * density), (int) (bannerSize.height * density)));
            }
            if (bannerListener == null)
                return;
            if (error == null)
                bannerListener.onAdLoaded(placementId, AppnextAdCreativeType.STATIC);
            else
                bannerListener.onError(error);
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
