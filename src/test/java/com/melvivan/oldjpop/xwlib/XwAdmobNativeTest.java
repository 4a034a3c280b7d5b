/*
 * Robolectric tests of two native ad helpers. XwAdmobNativeSmall loads into a given container and
 * reports begin and end to its listener. XwAdmobNativeMediumDelay loads detached and is attached
 * to a container later. newSmall sets the m_n id fields to the views that binding should fill, and
 * the tests read those views back.
 */
package com.melvivan.oldjpop.xwlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.melvivan.oldjpop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XwAdmobNativeTest {
    static final String UNIT_ID = "ca-app-pub-123/789";

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout container = new FrameLayout(activity);
    List<String> events = new ArrayList<>();

    XwAdmobNativeSmall newSmall(String unitId) {
        XwAdmobNativeSmall ad = new XwAdmobNativeSmall();
        // initAd takes the container plus the install and content layouts. The id fields below are
        // set after it and before any load.
        ad.initAd(container, unitId, R.layout.admob_native_install, R.layout.admob_native_content);
        ad.m_nInstallResHeadline = R.id.tvAdHeadline;
        ad.m_nInstallResPrice = R.id.tvAdPrice;
        ad.m_nInstallResRating = R.id.rbAdRating;
        ad.m_nContentResBody = R.id.tvAdBody;
        ad.setNativeAdListener(new XwAdmobNativeSmall.OnNativeAdListener() {
            public void onNativeAdLoadBegin() {
                events.add("begin");
            }

            public void onNativeAdLoadEnd(boolean bSuccess) {
                events.add("end " + bSuccess);
            }
        });
        return ad;
    }

    static String text(View adView, int id) {
        return ((TextView) adView.findViewById(id)).getText().toString();
    }

    @Test
    public void smallInflatesAndBindsAnAppInstallAdIntoTheContainer() {
        newSmall(UNIT_ID).loadAd(activity, true, true);
        // loadAd reports begin synchronously; end arrives only after the looper runs.
        assertEquals(Arrays.asList("begin"), events);
        shadowOf(Looper.getMainLooper()).idle();

        // With install allowed, an app-install view becomes the container's first child, filled
        // from the sample ad: headline, price Free and rating 4.5.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) container.getChildAt(0);
        assertEquals("Sample app", text(adView, R.id.tvAdHeadline));
        assertEquals("Free", text(adView, R.id.tvAdPrice));
        assertEquals(4.5f, ((RatingBar) adView.findViewById(R.id.rbAdRating)).getRating(), 0f);
        assertEquals(Arrays.asList("begin", "end true"), events);
    }

    @Test
    public void smallTakesAContentAdWhenInstallIsOffAndReportsFailures() {
        // With the install flag false, a content view is used and its body is filled.
        newSmall(UNIT_ID).loadAd(activity, false, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A plain content ad.", text((NativeContentAdView) container.getChildAt(0), R.id.tvAdBody));

        XwAdmobNativeSmall failing = newSmall("bad-id");
        failing.loadAd(activity, true, true);
        shadowOf(Looper.getMainLooper()).idle();
        // A bad id still sends begin, then "end false", appended after the first ad's pair.
        assertEquals(Arrays.asList("begin", "end true", "begin", "end false"), events);

        XwAdmobNativeSmall destroyed = newSmall(UNIT_ID);
        container.removeAllViews();
        // After onDestory, a load adds nothing to the container.
        destroyed.onDestory();
        destroyed.loadAd(activity, true, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void mediumDelayPreloadsADetachedAdThatIsAttachedAndRefreshed() {
        XwAdmobNativeMediumDelay ad = new XwAdmobNativeMediumDelay();
        ad.initAd(UNIT_ID, R.layout.admob_native_install, R.layout.admob_native_content);
        ad.m_nInstallResHeadline = R.id.tvAdHeadline;
        ad.loadAd(activity, true, true);
        // loadAd does not complete at once; isLoadCompleted turns true only after the looper runs.
        assertFalse(ad.isLoadCompleted());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isLoadCompleted());

        // attachAd puts the loaded view into the container, and detachAd takes it out, leaving the
        // container empty.
        ad.attachAd(container);
        assertEquals("Sample app", text(container.getChildAt(0), R.id.tvAdHeadline));
        ad.detachAd(container);
        assertEquals(0, container.getChildCount());

        // refresh clears the completed state and loads again.
        ad.refresh();
        assertFalse(ad.isLoadCompleted());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isLoadCompleted());

        // After onDestroy, refresh loads nothing and attachAd adds nothing.
        ad.onDestroy();
        ad.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isLoadCompleted());
        ad.attachAd(container);
        assertEquals(0, container.getChildCount());
    }
}
