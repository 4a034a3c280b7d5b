/*
 * Wraps one interstitial ad in a small state machine so callers can preload it and show it only
 * once it has loaded. init creates the interstitial for a non-empty unit id. prepareAd starts a
 * load and sets STATE_LOADING, and the listener then moves the state to STATE_LOADED or
 * STATE_LOAD_FAIL and reports through PopupListener. openPopup shows the ad only in STATE_LOADED
 * and records the time in AdPrefs. When the ad closes and preloadNext was set, the next ad is
 * requested. Every public method does nothing, or returns false, until init creates the
 * interstitial.
 */
package com.melvivan.oldjpop.ad;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melvivan.oldjpop.data.AdPrefs;
import com.melvivan.oldjpop.data.Global;
import com.melvivan.oldjpop.xwlib.XwLog;

public class XwAdmobPopup2 {
    //########################################################################
    //  Constants.
    //########################################################################
    public static final String TAG = XwAdmobPopup2.class.getSimpleName();
    /**
     * state changes only in init, in prepareAd and in the load callbacks. Showing or closing the
     * ad does not change it.
     */
    public static final int STATE_NONE          = 1;
    public static final int STATE_LOADING       = 2;
    public static final int STATE_LOADED        = 3;
    public static final int STATE_LOAD_FAIL     = 4;

    //########################################################################
    //  Types.
    //########################################################################
    public interface PopupListener {
        void onPopupLoaded();
        void onPopupClosed();
        void onPopupFailToLoad();
    }
    //########################################################################
    //  Members.
    //########################################################################
    Context context = null;
    InterstitialAd interstitialAd = null;
    PopupListener listener = null;
    int     state = STATE_NONE;
    boolean reloadOnClose = false;

    //########################################################################
    //  Callbacks.
    //########################################################################
    AdListener adListener = new AdListener() {
        public void onAdClosed() {
            super.onAdClosed();
            if (listener != null)
                listener.onPopupClosed();
            // 기존에 로딩된 광고를 보았다면 다음 광고를 미리 로딩해야 한다.
            if (reloadOnClose && state == STATE_LOADED) {
                prepareAd(context);
            }
        }

        public void onAdFailedToLoad(int errorCode) {
            // Recording the failure makes isLoaded and openPopup return false until a later
            // prepareAd succeeds.
            state = STATE_LOAD_FAIL;
            if (listener != null)
                listener.onPopupFailToLoad();
        }

        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        public void onAdLoaded() {
            state = STATE_LOADED;
            if (listener != null)
                listener.onPopupLoaded();
        }

        public void onAdOpened() {
            super.onAdOpened();
        }
    };

    //########################################################################
    //  Publics.
    //########################################################################

    // Admob Ad init.
    public void init(Context context, String adUnitId, boolean preloadNext) {
        if (adUnitId.length() < 1)
            return;

        // 애드몹 팝업광고 아이디가 있을때.
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(adListener);
        // With preloadNext false, each new ad must be requested by an explicit prepareAd call.
        reloadOnClose = preloadNext;
        // Calling init again replaces the interstitial and resets state, so any earlier load no
        // longer counts.
        state = STATE_NONE;
    }

    public boolean isLoaded(Context context) {
        if (interstitialAd == null)
            return false;
        // The answer comes only from the state tracked here, which the load callbacks set.
        return state == STATE_LOADED ? true : false;
    }

    /**
     * 광고를 열기. 오픈 시간을 기록한다.
     */
    public boolean openPopup(Context context) {
        if (interstitialAd == null)
            return false;
        // 광고가 로딩완료 상태가 아니라면 리턴한다.
        if (!isLoaded(context))
            return false;

        // The time is written just before show(), and only when a loaded ad is actually shown.
        AdPrefs.writeLastPopupTime(context, Global.getCurrentTime());
        interstitialAd.show();
        return true;
    }

    // 광고를 열기 전에 미리 로딩을 준비한다.
    public void prepareAd(Context context) {
        if (interstitialAd == null)
            return;

        // 이미 로딩중이라면 리턴한다.
        if (interstitialAd.isLoading())
            return;

        // This case is logged, but the request below still goes ahead.
        if (state == STATE_LOADING) {
            XwLog.e(TAG, "prepareAd error~~");
        }

        this.context = context;
        AdRequest request = new AdRequest.Builder().build();
        // This is the same listener object set in init, attached again before each request.
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd(request);
        // Preparing when an ad is already loaded and no load is running requests a fresh ad and
        // drops the state back to STATE_LOADING until the new load finishes.
        state = STATE_LOADING;
    }

    /**
     * 광고리스너.
     */
    public void setPopupListener(PopupListener listener) {
        // The listener may be null. Every callback checks for null before calling it.
        this.listener = listener;
    }
}
