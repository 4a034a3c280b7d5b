/*
 * Stand-in for the Google Mobile Ads SDK's base of AdView and NativeExpressAdView. A loaded ad is
 * a plain solid-colour child of the ad size; pause, resume and destroy are logged.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/**
 * In this stub loading makes no network request and success depends only on the unit id's form,
 * unlike the Google Mobile Ads SDK, which requests a creative from Google's ad servers.
 */
public class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed = false;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answer(adUnitId, loaded -> {
            if (destroyed)
                return;
            if (loaded)
                showAd();
            AdRequest.tell(adListener, loaded);
        });
    }

    private void showAd() {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.getWidth() == AdSize.FULL_WIDTH ? LayoutParams.MATCH_PARENT : (int) (adSize.getWidth() * density);
        View ad = new View(getContext());
        ad.setBackgroundColor(0xFF2E7D32);
        removeAllViews();
        addView(ad, new LayoutParams(width, (int) (adSize.getHeight() * density)));
    }

    public void pause() {
        Log.i("Ads", "pause " + adUnitId);
    }

    public void resume() {
        Log.i("Ads", "resume " + adUnitId);
    }

    public void destroy() {
        Log.i("Ads", "destroy " + adUnitId);
        destroyed = true;
        removeAllViews();
    }
}
