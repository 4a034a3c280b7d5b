/*
 * Adds a fixed-size banner AdView to a container supplied by the caller and requests an ad for the
 * given unit id. It then passes the host's pause, resume and destroy calls to that view. loadAd
 * must run first. Until it does, or when the unit id is empty, the stored view stays null and the
 * lifecycle methods do nothing.
 */
package com.melvivan.oldjpop.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

//#########################################################################
//  Admob
//#########################################################################
public class AdmobBanner {
    //########################################################################
    //  Constants.
    //########################################################################
    public static final String TAG = AdmobNativeAd.class.getSimpleName();

    //########################################################################
    //  Members.
    //########################################################################
    AdView adView;

    //########################################################################
    //  Public Members.
    //########################################################################
    public String m_strTestDevice = "";

    //########################################################################
    //  Public Methods.
    //########################################################################
    public void loadAd(Context context, ViewGroup viewGroup, String strAdUnitId) {
        // Width and height both wrap content, so the AdView keeps its own BANNER size inside the
        // container instead of being stretched.
        ViewGroup.LayoutParams viewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // An empty unit id means no ad for this slot. The whole container is set GONE so it takes
        // no layout space, and no view is created or stored. A null id throws here instead.
        if (strAdUnitId.isEmpty() == true) {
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

        // The field is assigned only after the request is sent. Calling loadAd again adds a second
        // AdView to the container, and only the newest one is tracked for pause, resume and
        // destroy.
        this.adView = adView;
    }

    /**
     * Any exception the view throws is caught and dropped, so the caller's own pause step carries
     * on. onResume and onDestroy below do the same.
     */
    public void onPause() {
        if (adView != null) {
            try { adView.pause();
            } catch (Exception e) {}
        }
    }

    public void onResume() {
        if (adView != null) {
            try { adView.resume();
            } catch (Exception e) {}
        }
    }

    public void onDestroy() {
        if (adView != null) {
            try { adView.destroy();
            } catch (Exception e) {}
        }
    }
}
