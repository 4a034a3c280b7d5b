/*
 * Shows an exit confirmation dialog with an ad slot and reports the user's choice through
 * sendResult. The constructor wires the views with both buttons hidden, then setupAd reads the
 * stored ad settings and takes one of three paths. With no ad, the buttons show at once. A popup
 * ad is loaded through HotAdSdk while a wait layout shows, until onHotAdLoaded unlocks the dialog.
 * A preloaded native ad is placed into adLayout at once. The exitAllowed flag gates the back key
 * and ad-click reporting, and onDetachedFromWindow hands the native ad's view back and starts a
 * reload.
 */
package com.melvivan.oldjpop.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivan.oldjpop.R;
import com.melvivan.oldjpop.ad.HotAdSdk;
import com.melvivan.oldjpop.data.AdPrefs;
import com.melvivan.oldjpop.xwlib.XwAdmobNativeMediumDelay;

public class ExitDialog extends BaseDialog implements HotAdSdk.HotAdListener {
    
    HotAdSdk hotAd;
    /**
     * Stays false only while a popup ad is loading; every path that shows the buttons sets it to
     * true.
     */
    boolean exitAllowed = false;
    boolean nativeAdAttached = false;

    XwAdmobNativeMediumDelay nativeAd;

    Button okButton;
    Button cancelButton;
    LinearLayout waitLayout;
    LinearLayout contentLayout;
    LinearLayout adLayout;
    TextView exitMessage;

    public ExitDialog(Context context, XwAdmobNativeMediumDelay nad) {
        super(context);
        setContentView(R.layout.dialog_exit);
        nativeAd = nad;

        okButton = findViewById(R.id.btnOK);
        okButton.setOnClickListener(clickListener);
        okButton.setVisibility(View.GONE);
        cancelButton = findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(clickListener);
        cancelButton.setVisibility(View.GONE);

        waitLayout = findViewById(R.id.liWait);
        contentLayout = findViewById(R.id.liContent);
        adLayout = findViewById(R.id.liAd);

        setCanceledOnTouchOutside(false);

        exitMessage = findViewById(R.id.tvExitMsg);
        exitMessage.setVisibility(View.GONE);

        findViewById(R.id.ivImage).setOnClickListener(clickListener);

        setupAd();
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline, e.g. 10 dp at 480 dpi gives 10 * 3 = 30 px.
     */
    public static float convertDpToPixel(Context context, float dp){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    void setupAd(){
        final int adType = AdPrefs.readAdType(getContext());
        final String popupId = AdPrefs.readPopupGroupKey1(getContext());
        final String admobUnitId = AdPrefs.readAdmobNative2(getContext());

        // A loaded native ad takes precedence over the popup ad
        boolean hasNativeAd = (adType != 1 && adType == 2 && !admobUnitId.isEmpty() && nativeAd != null && nativeAd.isLoadCompleted());
        // The popup ad is the fallback: with adType 2 but a native ad not yet loaded, a non-empty
        // popup key still selects it.
        boolean hasHotAd = (adType != 1 && !hasNativeAd && !popupId.isEmpty());

        // No ad to show: the message replaces the ad area and the user can leave at once.
        if(!hasNativeAd && !hasHotAd){
            waitLayout.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            exitAllowed = true;

            exitMessage.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }
        else if(hasHotAd){
            // The buttons stay hidden and exitAllowed stays false until onHotAdLoaded fires.
            hotAd = new HotAdSdk(getContext(), "DA560", popupId);
            hotAd.setAdView(adLayout, R.id.ivImage, 0, 0);
            hotAd.setAdListener(this);
            hotAd.loadAd();

            waitLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        else if(hasNativeAd){
            waitLayout.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            exitAllowed = true;

            exitMessage.setVisibility(View.VISIBLE);

            // Adds 10 dp of side padding around the attached native view.
            int padding = (int) convertDpToPixel(getContext(), 10.0f);
            adLayout.setPadding(padding, 0, padding, 0);
            nativeAd.attachAd(adLayout);
            // Records the attachment so onDetachedFromWindow knows it must take the view back out.
            nativeAdAttached = true;
        }
    }

    /**
     * Forwards an image click to HotAdSdk with the same popup key; clicks before the load callback
     * are ignored.
     */
    void reportAdClick(){
        if(exitAllowed){
            hotAd.onAdClicked(getContext(), AdPrefs.readPopupGroupKey1(getContext()));
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // OK sends result 1 and Cancel sends 2; an ad image click sends no result and leaves
            // the dialog open.
            switch(v.getId()){
                case R.id.btnOK:
                    sendResult(1, 0);
                    return;
                case R.id.btnCancel:
                    sendResult(2, 0);
                    return;

                case R.id.ivImage:
                    reportAdClick();
                    return;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Swallows the back key while the popup ad is still loading, so the dialog cannot be
        // dismissed before the buttons appear.
        if(!exitAllowed){
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDetachedFromWindow() {
        // Empties adLayout and asks the shared native ad to load again, so a later dialog can show
        // a new one; refresh clears its loaded flag until then.
        if(nativeAdAttached)
            if(nativeAd != null) {
                nativeAd.detachAd(adLayout);
                nativeAd.refresh();
            }

        super.onDetachedFromWindow();
    }

    @Override
    public void onHotAdLoaded(boolean isSuccess, HotAdSdk ad) {
        waitLayout.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        exitAllowed = true;

        if(!isSuccess){
            exitMessage.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }
    }

}
