/*
 * Robolectric tests of ExitDialog under different ad settings: no ad, a popup-style ad that
 * answers through the looper, a failed ad, and a preloaded XwAdmobNativeMediumDelay. show commits
 * the prefs, builds the dialog with the given native ad, records each result code and displays the
 * dialog. The tests check which of the wait view, ad area, message and buttons are visible, when
 * Back closes the dialog, and which result codes OK and Cancel give.
 */
package com.melvivan.oldjpop.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.melvivan.oldjpop.R;
import com.melvivan.oldjpop.data.AdPrefs;
import com.melvivan.oldjpop.xwlib.XwAdmobNativeMediumDelay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    List<Integer> results = new ArrayList<>();

    ExitDialog show(int adType, String groupKey, String native2, XwAdmobNativeMediumDelay nativeAd) {
        activity.getSharedPreferences(AdPrefs.PREFS_NAME, 0).edit().putInt("ad_type", adType)
                .putString("popup_group_key1", groupKey).putString("admob_native2", native2).commit();
        ExitDialog dialog = new ExitDialog(activity, nativeAd);
        // Only nResult is recorded; the value argument is ignored here.
        dialog.setOnResultListener((nResult, nValue) -> results.add(nResult));
        dialog.show();
        return dialog;
    }

    static int visibility(ExitDialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    @Test
    public void withNoAdTheMessageAndButtonsShowAtOnceAndBackCloses() {
        // With ad type 1 and no native ad, the wait view and ad area are hidden, and the message
        // and OK show at once.
        ExitDialog dialog = show(1, "G1", "", null);
        assertEquals(View.GONE, visibility(dialog, R.id.liWait));
        assertEquals(View.GONE, visibility(dialog, R.id.liAd));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.tvExitMsg));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.btnOK));
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        // Back closes the dialog without producing a result, unlike OK or Cancel.
        assertEquals(0, results.size());
    }

    @Test
    public void popupAdHoldsBackUntilItAnswersThenOkGivesOne() {
        ExitDialog dialog = show(2, "G1", "", null);
        // Type 2 starts with the wait view up and OK hidden, and Back is ignored while it waits.
        assertEquals(View.VISIBLE, visibility(dialog, R.id.liWait));
        assertEquals(View.GONE, visibility(dialog, R.id.btnOK));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(dialog, R.id.liWait));
        assertEquals(View.GONE, visibility(dialog, R.id.tvExitMsg));
        // Once the ad answers, its image replaces the message. Clicking the image logs a message
        // under HotAd that names the group key G1.
        assertNotNull(((ImageView) dialog.findViewById(R.id.ivImage)).getDrawable());
        dialog.findViewById(R.id.ivImage).performClick();
        assertTrue(ShadowLog.getLogsForTag("HotAd").get(0).msg.contains("group G1"));

        dialog.findViewById(R.id.btnOK).performClick();
        // OK gives result 1 and closes the dialog.
        assertEquals(Arrays.asList(1), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedPopupAdShowsTheMessageInsteadAndBackThenCloses() {
        ExitDialog dialog = show(2, "G1", "", null);
        ((ViewGroup) dialog.findViewById(R.id.liAd)).removeAllViews();
        // With the ad area emptied before the answer, the test expects the failure path: the
        // message returns, the ad area hides, Cancel shows, and Back now closes the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(dialog, R.id.tvExitMsg));
        assertEquals(View.GONE, visibility(dialog, R.id.liAd));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.btnCancel));
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nativeAdIsAttachedAndRenewedAfterCancelGivesTwo() {
        XwAdmobNativeMediumDelay nativeAd = new XwAdmobNativeMediumDelay();
        // The native ad is preloaded with install and content layouts before the dialog exists,
        // and this looper run finishes its load.
        nativeAd.initAd("ca-app-pub-1/2", R.layout.admob_native_install, R.layout.admob_native_content);
        nativeAd.loadAd(activity, true, true);
        shadowOf(Looper.getMainLooper()).idle();

        ExitDialog dialog = show(2, "G1", "ca-app-pub-1/3", nativeAd);
        ViewGroup adLayout = (ViewGroup) dialog.findViewById(R.id.liAd);
        // The preloaded ad is attached as an app-install view with 10 dp of left padding,
        // converted by density (at density 2, 20 px). OK shows at once.
        assertTrue(adLayout.getChildAt(0) instanceof NativeAppInstallAdView);
        assertEquals((int) (10 * activity.getResources().getDisplayMetrics().density), adLayout.getPaddingLeft());
        assertEquals(View.VISIBLE, visibility(dialog, R.id.btnOK));
        shadowOf(Looper.getMainLooper()).idle();

        dialog.findViewById(R.id.btnCancel).performClick();
        assertEquals(Arrays.asList(2), results);
        // Cancel gives result 2, detaches the ad from the dialog and starts a new load, which
        // completes on the next looper run.
        assertEquals(0, adLayout.getChildCount());
        assertFalse(nativeAd.isLoadCompleted());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nativeAd.isLoadCompleted());
    }
}
