/*
 * Stand-in for the HotAd ad SDK and its server, which can't be had here: only the members that
 * ExitDialog calls. It reaches no network: loadAd answers on the main looper by putting a plain
 * solid-colour image into the ImageView with the given id in the given container and reporting
 * success, or reports failure when the container holds no such ImageView. A click is logged.
 */
package com.melvivan.oldjpop.ad;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class HotAdSdk {
    public interface HotAdListener {
        void onHotAdLoaded(boolean isSuccess, HotAdSdk ad);
    }

    private final String appCode;
    private ViewGroup adView;
    private int imageViewId;
    private HotAdListener listener;

    public HotAdSdk(Context context, String appCode, String groupKey) {
        this.appCode = appCode;
    }

    public void setAdView(ViewGroup adView, int imageViewId, int width, int height) {
        this.adView = adView;
        this.imageViewId = imageViewId;
    }

    public void setAdListener(HotAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            View image = adView == null ? null : adView.findViewById(imageViewId);
            boolean success = image instanceof ImageView;
            if (success)
                ((ImageView) image).setImageDrawable(new ColorDrawable(0xFF283593));
            if (listener != null)
                listener.onHotAdLoaded(success, this);
        });
    }

    public void onAdClicked(Context context, String groupKey) {
        Log.i("HotAd", "ad clicked: app " + appCode + ", group " + groupKey);
    }
}
