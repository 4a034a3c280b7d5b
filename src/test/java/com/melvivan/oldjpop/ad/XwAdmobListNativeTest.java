/*
 * Robolectric test of XwAdmobListNative, a pool of native express views. getAd makes new views
 * until the minimum passed to init is reached, then hands back released ones. The Boolean argument
 * decides whether a new view loads.
 */
package com.melvivan.oldjpop.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class XwAdmobListNativeTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void getAdMakesNewViewsUntilTheMinimumThenReusesReleasedOnes() {
        XwAdmobListNative pool = new XwAdmobListNative();
        pool.init(AdmobViewsTest.UNIT_ID, 2);
        // true makes the new view load; second, made with false, stays empty after the looper
        // runs.
        NativeExpressAdView first = pool.getAd(context, true);
        pool.releaseAd(first);
        NativeExpressAdView second = pool.getAd(context, false);
        // Below the minimum of 2, a new view is made even though first was released.
        assertNotSame(first, second);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.getChildCount());
        assertEquals(0, second.getChildCount());

        // With two views made, getAd reuses the released one, and when none is free it makes a
        // third.
        assertSame(first, pool.getAd(context, true));
        assertNotSame(first, pool.getAd(context, true));

        pool.releaseAd(second);
        // Releasing the same view twice logs one message under ListNative, and the next getAd
        // returns that view.
        pool.releaseAd(second);
        assertEquals(1, ShadowLog.getLogsForTag("ListNative").size());
        assertSame(second, pool.getAd(context, true));

        pool.onPause();
        pool.onDestroy();
        // All three views made are paused and destroyed.
        assertEquals(3, AdmobViewsTest.sdkLog().stream().filter(m -> m.startsWith("pause")).count());
        assertEquals(3, AdmobViewsTest.sdkLog().stream().filter(m -> m.startsWith("destroy")).count());
    }
}
