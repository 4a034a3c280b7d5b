/*
 * Pools full-width native express ad views for list rows. getAd hands out a view and records it in
 * shownAds. releaseAd moves it to cachedAds so a later getAd can reuse it instead of creating a
 * new one. New views are created until the pool total reaches minCachedCount, and after that
 * whenever no released view is waiting. init must set the unit id and the minimum before getAd is
 * called. Lifecycle calls go to every pooled view in both lists, and onDestroy empties the pool.
 */
package com.melvivan.oldjpop.ad;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.melvivan.oldjpop.xwlib.XwLog;

import java.util.ArrayList;

public class XwAdmobListNative {
    static final String TAG = XwAdmobListNative.class.getSimpleName();

    //########################################################################
    //  Subclasses.
    //########################################################################
    public class AdInfo {
        /**
         * Holds one pooled view. The same holder object moves between shownAds and cachedAds.
         */
        public NativeExpressAdView m_adView;
    }

    //########################################################################
    //  Members.
    //########################################################################
    ArrayList<AdInfo>   shownAds = new ArrayList<>();
    ArrayList<AdInfo>   cachedAds = new ArrayList<>();
    /**
     * While the pool holds fewer views than this, getAd always creates a new view, even if
     * released views are waiting.
     */
    int minCachedCount;
    String adUnitId;
    /**
     * Height in dp of every created ad, paired with a FULL_WIDTH width.
     */
    int adHeight = 90;

    //########################################################################
    //  Publics.
    //########################################################################
    public void init(String adUnitId, int minCachedAd) {
        this.adUnitId = adUnitId;
        this.minCachedCount = minCachedAd;
    }

    // Reuses a released ad once enough ads exist, otherwise creates a new one.
    public NativeExpressAdView getAd(Context context, boolean startLoading) {
        NativeExpressAdView ret;
        AdInfo adInfo;

        // Example: with minCachedCount 5, 3 shown and 1 cached, size is 4, which is below 5, so a
        // new view is created even though one is cached. With 4 shown and 1 cached, size is 5, so
        // the cached view is reused.
        int size = shownAds.size() + cachedAds.size();
        XwLog.d(TAG, "getAd() : " + shownAds.size() + "/" + size);
        if (size < minCachedCount || cachedAds.size() == 0) {
            adInfo = new AdInfo();
            ret = new NativeExpressAdView(context);
            ret.setAdSize(new AdSize(AdSize.FULL_WIDTH, adHeight));
            ret.setAdUnitId(adUnitId);
            ret.setVisibility(View.VISIBLE);
            // If startLoading is false, the view is created without a request and the caller must
            // load it. A reused view is returned without a new request and keeps its earlier ad.
            if (startLoading) {
                AdRequest request = new AdRequest.Builder().build();
                ret.loadAd(request);
            }
            adInfo.m_adView = ret;
            shownAds.add(adInfo);
        } else {
            // The oldest released view is reused first.
            adInfo = cachedAds.get(0);
            cachedAds.remove(0);
            shownAds.add(adInfo);
            ret = adInfo.m_adView;
        }

        return ret;
    }

    public void releaseAd(NativeExpressAdView view) {
        int index;
        // Views are matched by reference, not by equals.
        for (index = 0; index < shownAds.size(); index ++) {
            if (shownAds.get(index).m_adView == view)
                break;
        }
        // A view that is not currently handed out, for example one released twice, is logged and
        // ignored, so it is never added to the cache twice.
        if (index >= shownAds.size()) {
            XwLog.e("ListNative", "releaseAd not found.");
            return;
        }

        AdInfo adInfo = shownAds.get(index);
        shownAds.remove(index);
        cachedAds.add(adInfo);

        int size = shownAds.size() + cachedAds.size();
        XwLog.d(TAG, "releaseAd() : " + shownAds.size() + "/" + size);
    }

    /**
     * One try block covers both loops, so an exception on one view skips pausing every view after
     * it. onResume and onDestroy work the same way.
     */
    public void onPause() {
        try {
            for (int i = 0; i < shownAds.size(); i ++)
                shownAds.get(i).m_adView.pause();
            for (int i = 0; i < cachedAds.size(); i ++)
                cachedAds.get(i).m_adView.pause();
        } catch (Exception e) {
            XwLog.e(TAG, "onPause() exception : " + e.getMessage());
        }
    }

    public void onResume() {
        try {
            for (int i = 0; i < shownAds.size(); i ++)
                shownAds.get(i).m_adView.resume();
            for (int i = 0; i < cachedAds.size(); i ++)
                cachedAds.get(i).m_adView.resume();
        } catch (Exception e) {
            XwLog.e(TAG, "onResume() exception : " + e.getMessage());
        }
    }

    public void onDestroy() {
        try {
            for (int i = 0; i < shownAds.size(); i ++)
                shownAds.get(i).m_adView.destroy();
            for (int i = 0; i < cachedAds.size(); i ++)
                cachedAds.get(i).m_adView.destroy();
            // The lists are cleared only after every destroy succeeds. If one throws, both lists
            // keep their holders.
            shownAds.clear();
            cachedAds.clear();
        } catch (Exception e) {
            XwLog.e(TAG, "onDestroy() exception : " + e.getMessage());
        }
    }
}
