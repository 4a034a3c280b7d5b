/*
 * Adds a standard BANNER-size AdView to a given container and requests an ad for a unit id, with
 * an optional test device. It then passes the host's pause, resume and destroy calls to that view.
 * loadAd must come first. Until then, or when the unit id is empty, adView stays null and the
 * lifecycle methods do nothing. Unlike resume and destroy, a failed pause is written to the log.
 */
package com.melvivan.oldjpop.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.melvivan.oldjpop.xwlib.XwLog;

//#########################################################################
//  Admob
//#########################################################################
public class XwAdmobBanner {
    //########################################################################
    //  Constants.
    //########################################################################
    public static final String TAG = XwAdmobBanner.class.getSimpleName();

    //########################################################################
    //  Members.
    //########################################################################
            AdView adView = null;

    //########################################################################
    //  Public Members.
    //########################################################################
    public  String m_strTestDevice = "";

    //########################################################################
    //  Public Methods.
    //########################################################################
    public void loadAd(Context context, ViewGroup viewGroup, String strAdUnitId) {
        // The AdView gets the full width of its container and a wrap-content height. Its ad size
        // stays AdSize.BANNER.
        ViewGroup.LayoutParams viewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A length below 1 means an empty id. The container is set GONE so it takes no space, and
        // no view is created. A null id throws here.
        if (strAdUnitId.length() < 1) {
            viewGroup.setVisibility(View.GONE);
            return;
        }

        //------------------------------------------------------------------------------
        //  Create easy ad view.
        //------------------------------------------------------------------------------
        AdView adView = new AdView(context);
        adView.setAdUnitId(strAdUnitId);
        adView.setAdSize(AdSize.BANNER);
        viewGroup.addView(adView, viewLayoutParams);

        //------------------------------------------------------------------------------
        //  Create ad request.
        //------------------------------------------------------------------------------
        AdRequest.Builder builder = new AdRequest.Builder();
        // The test device is optional. With the empty default, a normal request is built.
        if (!m_strTestDevice.isEmpty())
            builder.addTestDevice(m_strTestDevice);
        adView.loadAd(builder.build());

        // The field is assigned only after the request is sent. Calling loadAd again adds another
        // AdView, and only the newest one is tracked.
        this.adView = adView;
    }

    public void onPause() {
        if (adView != null) {
            try {
                adView.pause();
            } catch(Exception e) {
                // getMessage() can return null, which is then logged as the text "null".
                XwLog.e(TAG, "XwAdmobBanner.onPause() exception : " + e.getMessage());
            }
        }
    }

    public void onResume() {
        if (adView != null) {
            try { adView.resume();
            } catch(Exception e) {}
        }
    }

    /**
     * Exceptions from destroy are caught and dropped, as in onResume.
     */
    public void onDestroy() {
        if (adView != null) {
            try { adView.destroy();
            } catch(Exception e) {}
        }
    }
}
