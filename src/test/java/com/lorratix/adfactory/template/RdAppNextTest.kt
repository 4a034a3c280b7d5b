/*
 * Robolectric tests of the RdAppNext template, driven through the listener contract of Ads. Each
 * test records listener callbacks as strings in events and advances the main looper with idle, so
 * callbacks the template posts arrive only once time moves forward. The tests check where each ad
 * view lands, which message a failure carries, how often an interstitial reports per request, the
 * native timeout of AdsMobile.limitTimeMills seconds, the interstitial timer, and logging only in
 * test mode.
 */
package com.lorratix.adfactory.template

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.appnext.banners.BannerView
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.R
import com.lorratix.adfactory.etc.PopUpOption
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.lorratix.adfactory.listener.InterstitialTimerListener
import com.lorratix.adfactory.listener.ListNativeAdsListener
import com.lorratix.adfactory.listener.NativeAdsListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RdAppNextTest {
    private val placementId = "0f8fad5b-d9cb-469f-a165-70867728950e"
    /**
     * setup() drives the activity through create, start and resume, so views built on it behave
     * like those of a visible screen.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val container = FrameLayout(activity)
    private val ads = RdAppNext(activity)
    private val events = mutableListOf<String>()

    /**
     * Runs the main-looper tasks due within the given seconds. With 0, only tasks already due run,
     * so delayed ones such as a timeout stay queued.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private val bannerListener = object : BannerAdsListener {
        override fun onBannerLoaded() { events += "loaded" }
        override fun onBannerFailToLoad(errorMsg: String) { events += "failed $errorMsg" }
    }

    private val interstitialListener = object : InterstitialAdsListener {
        override fun onInterstitialLoaded(interstitialId: String) { events += "loaded" }
        override fun onInterstitialFailToLoad(errorMsg: String) { events += "failed $errorMsg" }
        override fun onInterstitialOpend() { events += "opened" }
        override fun onInterstitialClose() { events += "closed" }
    }

    private val nativeListener = object : NativeAdsListener {
        override fun onNativeLoaded() { events += "loaded" }
        override fun onNativeFailToLoad(errorMsg: String) { events += "failed $errorMsg" }
    }

    /**
     * The headline, body, rating and icon views of the library layout must hold the sample ad's
     * values. The single native test and the list native test both use this check.
     */
    private fun assertBound(layout: ViewGroup) {
        assertEquals("Sample app", layout.findViewById<TextView>(R.id.an_headline)!!.text.toString())
        assertEquals("A plain native ad.", layout.findViewById<TextView>(R.id.an_body)!!.text.toString())
        assertEquals("4.5", layout.findViewById<TextView>(R.id.an_rating)!!.text.toString())
        assertNotNull(layout.findViewById<ImageView>(R.id.an_app_icon)!!.drawable)
    }

    @Test
    fun bannerIsPutInTheContainerOnceLoaded() {
        ads.loadBanner(container, placementId, bannerListener)
        // Nothing is attached synchronously; the banner view arrives only after the looper runs.
        assertEquals(0, container.childCount)
        idle()
        assertTrue(container.getChildAt(0) is BannerView)
        assertEquals(listOf("loaded"), events)

        // An empty id fails with its own message, and an unknown id fails with that id in the
        // text. The events appear in the order of the calls.
        ads.loadBanner(container, "", bannerListener)
        ads.loadBanner(FrameLayout(activity), "not-a-placement", bannerListener)
        idle()
        assertEquals(listOf("loaded", "failed Banner ID Is Empty", "failed Invalid placement id: not-a-placement"), events)
    }

    @Test
    fun interstitialReportsOncePerRequestAndShowsOnlyWhenLoaded() {
        ads.loadBanner(container, placementId, null)
        ads.loadInterstitial(placementId, PopUpOption(), interstitialListener)
        // Before the looper runs nothing has loaded, so show returns false.
        assertFalse(ads.showInterstitial())
        idle(20)
        // idle(20) lets both pending loads finish. The banner view, loaded without a listener, now
        // holds one content child.
        assertEquals(1, (container.getChildAt(0) as ViewGroup).childCount)
        assertTrue(ads.showInterstitial())
        idle()
        // A shown interstitial is used up: a second show without a new load returns false. The
        // events show one load, one open and one close.
        assertFalse(ads.showInterstitial())
        assertEquals(listOf("loaded", "opened", "closed"), events)

        // Of these two back-to-back requests, only the later one's failure is reported; the
        // earlier request adds no event.
        ads.loadInterstitial(placementId, PopUpOption(), interstitialListener)
        ads.loadInterstitial("not-a-placement", PopUpOption(), interstitialListener)
        idle(20)
        assertEquals(listOf("loaded", "opened", "closed", "failed Invalid placement id: not-a-placement"), events)
        // A fresh valid load afterwards reports loaded again, bringing the count to five events.
        ads.loadInterstitial(placementId, PopUpOption(), interstitialListener)
        idle(20)
        assertEquals("loaded", events.last())
        assertEquals(5, events.size)
    }

    @Test
    fun nativeIsBoundIntoTheLibraryLayoutOrTimesOut() {
        ads.loadNative(container, placementId, nativeListener)
        idle()
        val layout = container.getChildAt(0) as ViewGroup
        assertEquals(R.id.an_root, layout.id)
        assertBound(layout)

        ads.loadNative(FrameLayout(activity), placementId, nativeListener)
        ads.loadNative(FrameLayout(activity), "not-a-placement", nativeListener)
        // After AdsMobile.limitTimeMills (10) seconds, one pending load reports "time over", after
        // the invalid id's failure.
        idle(AdsMobile.limitTimeMills)
        assertEquals(listOf("loaded", "failed Invalid placement id: not-a-placement", "failed time over"), events)
    }

    @Test
    fun listNativeHandsTheBoundLayoutToTheListener() {
        var loaded: ViewGroup? = null
        ads.loadListNative(placementId, object : ListNativeAdsListener {
            override fun onListNativeLoaded(nativeLayout: ViewGroup) { loaded = nativeLayout }
            override fun onListNativeFail(errorMsg: String) { events += "failed $errorMsg" }
        })
        // The list load gets the full 10-second native limit and must succeed without any failure
        // event.
        idle(AdsMobile.limitTimeMills)
        assertBound(loaded!!)
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun interstitialTimerTellsTheListenerOnceTheTimeHasPassed() {
        val timerListener = object : InterstitialTimerListener {
            override fun onInterstitialTimerEnd() { events += "timer" }
        }
        // A zero-second timer yields no event, even after an hour of looper time, as the empty
        // events list below shows.
        ads.setInterstitialTimer(activity, 0, timerListener)
        idle(3600)
        ads.setInterstitialTimer(activity, 3, timerListener)
        // 3 seconds becomes 3000 ms. After 2 seconds nothing has fired, and the third second
        // delivers exactly one event.
        idle(2)
        assertEquals(emptyList<String>(), events)
        idle(1)
        assertEquals(listOf("timer"), events)
    }

    @Test
    fun logsOnlyInTestModeAndLifecycleCallsAreSafe() {
        ads.loadBanner(container, "", null)
        // Before setTestDevice nothing is logged, even for a failing load. Afterwards the call and
        // its result are logged under the class name.
        assertEquals(0, ShadowLog.getLogsForTag("RdAppNext").size)
        ads.setTestDevice("device", true)
        ads.loadBanner(container, placementId, null)
        idle()
        assertEquals(listOf("loadBanner() Call", "Banner is Loaded"), ShadowLog.getLogsForTag("RdAppNext").map { it.msg })

        // None of the lifecycle calls may throw. onDestroy also empties the banner view's content.
        ads.onPause()
        ads.onResume()
        ads.onStop()
        ads.onDestroy()
        assertEquals(0, (container.getChildAt(0) as ViewGroup).childCount)
    }
}
