/*
 * Shows an interstitial ad as soon as it finishes loading, with an optional wait dialog during the
 * load, and reports how it ended through a callback. init reads the saved ad type and creates the
 * interstitial only for type 2 with a non-empty unit id. loadAd then starts the request and shows
 * the dialog. The listener shows the ad once it loads, hides the dialog when the ad opens, and
 * calls back true on close or false on a load failure. Without a successful init, loadAd does
 * nothing and no callback fires.
 */
package com.melvivan.oldjpop.ad;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melvivan.oldjpop.data.AdPrefs;
import com.melvivan.oldjpop.data.Global;
import com.melvivan.oldjpop.ui.WaitDialogMgr;

/**
 * 전면광고 관리자. 전면광고를 로딩하면 보여주고, 종료 결과를 리스너를 통해 알려준다.
 */
//#########################################################################
//  전면광고 설정
//#########################################################################
public class FullAdMgr {
    //########################################################################
    //  Members.
    //########################################################################
    Context context = null;
    InterstitialAd interstitialAd = null;
    OnFullAdFinished callback = null;
    WaitDialogMgr waitDialog = null;

    //########################################################################
    //  Subclasses.
    //########################################################################
    public static class OnFullAdFinished {
        /**
         * The body is empty by default, so a subclass overrides only this method. bDisplayed is
         * true after the ad was shown and closed, and false when loading failed.
         */
        public void onFullAdFinished(boolean bDisplayed) {};
    }

    //########################################################################
    //  Callbacks.
    //########################################################################
    AdListener adListener = new AdListener() {
        public void onAdClosed() {
            super.onAdClosed();
            // The dialog is not touched here because onAdOpened already hid it.
            notifyFinished();
        }

        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            // On a failed load onAdOpened never fires, so notifyFailed hides the dialog itself
            // before reporting false.
            notifyFailed();
        }

        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        public void onAdLoaded() {
            super.onAdLoaded();
            showLoadedAd();
        }

        public void onAdOpened() {
            super.onAdOpened();
            hideWaitDialog();
        }
    };

    void notifyFinished() {
        if (callback != null) {
            callback.onFullAdFinished(true);
        }
    }

    void notifyFailed() {
        if (waitDialog != null) {
            waitDialog.hide();
        }
        if (callback != null) {
            callback.onFullAdFinished(false);
        }
    }

    /**
     * The ad type is read fresh from AdPrefs, and both it and the current time are written before
     * show(). They are written even if interstitialAd is null.
     */
    void showLoadedAd() {
        int nAdType = AdPrefs.readAdType(context);

        AdPrefs.writeLastPopupAdType(context, nAdType);
        AdPrefs.writeLastPopupTime(context, Global.getCurrentTime());
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    void hideWaitDialog() {
        if (waitDialog != null) {
            waitDialog.hide();
        }
    }

    //########################################################################
    //  Publics.
    //########################################################################

    /**
     * 광고 초기화.
     */
    public void init(Context context) {
        int nAdType = AdPrefs.readAdType(context);

        this.context = context;
        // Type 1 returns early and leaves interstitialAd null, which makes loadAd a no-op. Any
        // type other than 1 or 2 also leaves it null.
        if (nAdType == 1) {
            return;
        } else if (nAdType == 2) {
            String strPopupAdTag = AdPrefs.readAdmobPopup2(context);

            if (strPopupAdTag.isEmpty() == false) {
                // The shared adListener drives the whole show, close and fail flow for this
                // interstitial.
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(strPopupAdTag);
                interstitialAd.setAdListener(adListener);
            }
        }
    }

    /**
     * 광고 불러오기.
     */
    public void loadAd(Context context, WaitDialogMgr waitDialog) {
        // The dialog is stored so the listener can hide it later. If the caller passes null, no
        // dialog is shown or hidden.
        if (interstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            this.waitDialog = waitDialog;
            if (waitDialog != null) {
                waitDialog.show(context);
            }
        }
    }

    /**
     * 전면광고 종료 리스너를 설정한다.
     */
    public void setOnFullAdFinished(OnFullAdFinished callback) {
        // The callback is read only when the listener fires, so it can be set before or after
        // loadAd.
        this.callback = callback;
    }
}
