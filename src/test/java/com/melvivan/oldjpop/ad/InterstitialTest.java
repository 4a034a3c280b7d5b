/*
 * Robolectric tests of the full-screen ad paths. FullAdMgr shows a wait dialog, shows an
 * interstitial as soon as it loads and reports through OnFullAdFinished. XwAdmobPopup2 preloads a
 * popup and opens it on request. Each helper commits ad_type and the popup id before building its
 * object, and the tests expect successful shows to leave the last popup's type and time in the
 * prefs.
 */
package com.melvivan.oldjpop.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;

import com.melvivan.oldjpop.data.AdPrefs;
import com.melvivan.oldjpop.ui.WaitDialogMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    SharedPreferences prefs = activity.getSharedPreferences(AdPrefs.PREFS_NAME, 0);
    List<String> events = new ArrayList<>();

    /**
     * The prefs are committed before init runs, so the manager sees this test's ad type and id.
     * The listener records whether an ad was displayed.
     */
    FullAdMgr newFullAdMgr(int adType, String popupId) {
        prefs.edit().putInt("ad_type", adType).putString("admob_popup2", popupId).commit();
        FullAdMgr mgr = new FullAdMgr();
        mgr.init(activity);
        mgr.setOnFullAdFinished(new FullAdMgr.OnFullAdFinished() {
            public void onFullAdFinished(boolean bDisplayed) {
                events.add("finished " + bDisplayed);
            }
        });
        return mgr;
    }

    @Test
    public void fullAdShowsAsSoonAsItLoadsAndReportsAfterItCloses() {
        // A fresh WaitDialogMgr is handed in. Its progress dialog becomes the latest dialog and
        // must stay up until the load answers.
        newFullAdMgr(2, AdmobViewsTest.UNIT_ID).loadAd(activity, new WaitDialogMgr());
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        shadowOf(Looper.getMainLooper()).idle();

        // After one looper pass the ad has loaded, shown and closed: the wait dialog is gone and
        // one "finished true" event has arrived.
        assertFalse(wait.isShowing());
        assertEquals(Arrays.asList("finished true"), events);
        // Showing records type 2 and a positive time in the prefs.
        assertEquals(2, prefs.getInt("last_popup_ad_type", 0));
        assertTrue(prefs.getLong("last_popup_time", 0) > 0);
    }

    @Test
    public void fullAdReportsAFailedLoadAndLoadsNothingForTypeOne() {
        newFullAdMgr(2, "malformed").loadAd(activity, new WaitDialogMgr());
        Dialog wait = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
        assertEquals(Arrays.asList("finished false"), events);
        // A failed load reports false and stores no popup time.
        assertFalse(prefs.contains("last_popup_time"));

        // reset clears Robolectric's record of dialogs, so the null check below sees only the
        // type-1 run.
        ShadowDialog.reset();
        newFullAdMgr(1, AdmobViewsTest.UNIT_ID).loadAd(activity, new WaitDialogMgr());
        shadowOf(Looper.getMainLooper()).idle();
        // Type 1 shows no wait dialog and adds no event; the list still holds only the earlier
        // failure.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("finished false"), events);
    }

    XwAdmobPopup2 newPopup(String unitId) {
        XwAdmobPopup2 popup = new XwAdmobPopup2();
        popup.init(activity, unitId, true);
        popup.setPopupListener(new XwAdmobPopup2.PopupListener() {
            public void onPopupLoaded() {
                events.add("loaded");
            }

            public void onPopupClosed() {
                events.add("closed");
            }

            public void onPopupFailToLoad() {
                events.add("failed");
            }
        });
        return popup;
    }

    @Test
    public void popupOpensOnlyWhenLoadedAndReloadsAfterClosing() {
        XwAdmobPopup2 popup = newPopup(AdmobViewsTest.UNIT_ID);
        popup.prepareAd(activity);
        // prepareAd only starts the load. Until the looper runs, isLoaded is false and openPopup
        // refuses.
        assertFalse(popup.isLoaded(activity));
        assertFalse(popup.openPopup(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isLoaded(activity));

        // Opening a loaded popup returns true and records the popup time at once, before the
        // looper runs.
        assertTrue(popup.openPopup(activity));
        assertTrue(prefs.getLong("last_popup_time", 0) > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Closing starts a new load, so a second "loaded" follows "closed".
        assertEquals(Arrays.asList("loaded", "closed", "loaded"), events);
    }

    @Test
    public void popupReportsAFailedLoadAndDoesNothingWithoutAnId() {
        XwAdmobPopup2 popup = newPopup("malformed");
        popup.prepareAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // A bad id gives one "failed" event, and openPopup then refuses.
        assertEquals(Arrays.asList("failed"), events);
        assertFalse(popup.openPopup(activity));

        // With an empty id, prepareAd loads nothing and reports nothing; the events list is
        // unchanged.
        XwAdmobPopup2 empty = newPopup("");
        empty.prepareAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(empty.isLoaded(activity));
        assertEquals(Arrays.asList("failed"), events);
    }
}
