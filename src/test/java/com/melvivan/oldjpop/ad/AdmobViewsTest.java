/*
 * Robolectric tests of the AdMob view wrappers: SDK start-up by XwAdmob.init from the AdPrefs
 * values, the two banner classes and the two native express classes. sdkLog collects messages
 * under the tag Ads, and the tests use it to see the SDK start and each pause, resume and destroy
 * with its unit id. The ad views are checked for layout width, for filling after the main looper
 * runs, and for leaving the container hidden and empty when the unit id is empty.
 */
package com.melvivan.oldjpop.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.melvivan.oldjpop.data.AdPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobViewsTest {
    static final String UNIT_ID = "ca-app-pub-123/456";

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout container = new FrameLayout(activity);

    /**
     * Returns the messages logged under the tag Ads so far, in order, and rebuilds the list on
     * each call.
     */
    static List<String> sdkLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void initStartsTheSdkOnlyWithAnAppIdAndAnAdTypeOtherThanOne() {
        Context context = activity.getApplicationContext();
        // commit() writes synchronously, so init reads the new values at once. Ad type 1 keeps the
        // SDK from starting even with an app id.
        context.getSharedPreferences(AdPrefs.PREFS_NAME, 0).edit().putInt("ad_type", 1).putString("admob_app_id", "ca-app-pub-123~9").commit();
        XwAdmob.init(context);
        assertEquals(0, sdkLog().size());

        // Type 2 with an empty app id also starts nothing; both conditions must hold.
        context.getSharedPreferences(AdPrefs.PREFS_NAME, 0).edit().putInt("ad_type", 2).putString("admob_app_id", "").commit();
        XwAdmob.init(context);
        assertEquals(0, sdkLog().size());

        // This edit leaves ad_type at 2, because keys not named in an edit are kept. Both
        // conditions now hold, and one start message appears.
        context.getSharedPreferences(AdPrefs.PREFS_NAME, 0).edit().putString("admob_app_id", "ca-app-pub-123~9").commit();
        XwAdmob.init(context);
        assertEquals(Arrays.asList("MobileAds initialized with app id ca-app-pub-123~9"), sdkLog());
    }

    @Test
    public void bannerIsPutInTheContainerLoadedAndFollowsTheLifecycle() {
        AdmobBanner banner = new AdmobBanner();
        banner.loadAd(activity, container, UNIT_ID);
        AdView adView = (AdView) container.getChildAt(0);
        // AdmobBanner sizes its view to its content, while XwAdmobBanner below fills the width.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, adView.getLayoutParams().width);
        assertEquals(0, adView.getChildCount());
        // The view stays empty until the looper runs, then holds one child, the loaded content.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adView.getChildCount());

        banner.onPause();
        banner.onResume();
        banner.onDestroy();
        // Each lifecycle call logs once with the unit id, in call order, and destroy empties the
        // view.
        assertEquals(Arrays.asList("pause " + UNIT_ID, "resume " + UNIT_ID, "destroy " + UNIT_ID), sdkLog());
        assertEquals(0, adView.getChildCount());
    }

    @Test
    public void xwBannerFillsTheWidthAndAnEmptyIdHidesTheContainer() {
        XwAdmobBanner banner = new XwAdmobBanner();
        banner.loadAd(activity, container, UNIT_ID);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getChildAt(0).getLayoutParams().width);
        banner.onPause();
        banner.onDestroy();
        assertEquals(Arrays.asList("pause " + UNIT_ID, "destroy " + UNIT_ID), sdkLog());

        FrameLayout hidden = new FrameLayout(activity);
        // Given an empty id, both banner classes set the container to GONE and add no view.
        new XwAdmobBanner().loadAd(activity, hidden, "");
        new AdmobBanner().loadAd(activity, hidden, "");
        assertEquals(View.GONE, hidden.getVisibility());
        assertEquals(0, hidden.getChildCount());
    }

    @Test
    public void nativeAdsAreFullWidthAndAsHighAsTheirSize() {
        AdmobNativeAd nativeAd = new AdmobNativeAd();
        nativeAd.loadAd(activity, container, UNIT_ID, AdmobNativeAd.SIZE_MEDIUM);
        FrameLayout smallContainer = new FrameLayout(activity);
        AdmobNativeBanner nativeBanner = new AdmobNativeBanner();
        nativeBanner.loadAd(activity, smallContainer, UNIT_ID);
        shadowOf(Looper.getMainLooper()).idle();

        // The expected heights are dp values converted with the screen density; for example, 100
        // dp at density 1.5 measures 150 px.
        float density = activity.getResources().getDisplayMetrics().density;
        int[] heights = {AdmobNativeAd.SIZE_MEDIUM, AdmobNativeAd.SIZE_SMALL};
        FrameLayout[] containers = {container, smallContainer};
        for (int i = 0; i < 2; i++) {
            // The width is exactly 480 px and the height is capped at 2000 px, so each ad view
            // must take the full width and the height of its own size.
            containers[i].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            NativeExpressAdView adView = (NativeExpressAdView) containers[i].getChildAt(0);
            assertEquals(480, adView.getMeasuredWidth());
            // The (int) cast truncates, the same way the expected pixel height is derived.
            assertEquals((int) (heights[i] * density), adView.getMeasuredHeight());
        }

        nativeAd.onDestroy();
        nativeBanner.onPause();
        // containsAll checks only that both calls were logged, whatever other messages are
        // present.
        assertTrue(sdkLog().containsAll(Arrays.asList("destroy " + UNIT_ID, "pause " + UNIT_ID)));

        FrameLayout hidden = new FrameLayout(activity);
        // An empty id hides the container for both native classes, whatever size is asked for.
        new AdmobNativeAd().loadAd(activity, hidden, "", AdmobNativeAd.SIZE_BIG);
        new AdmobNativeBanner().loadAd(activity, hidden, "");
        assertEquals(View.GONE, hidden.getVisibility());
        assertEquals(0, hidden.getChildCount());
    }
}
