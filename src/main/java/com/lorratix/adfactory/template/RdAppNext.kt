/*
 * Loads and shows Appnext banner, interstitial, native and list-native ads for one Activity,
 * behind the shared Ads interface. Each load method rejects an empty id, destroys the previous ad
 * of its kind, creates a new SDK object, and forwards the SDK callbacks to the caller's listener.
 * The interstitial and both native loads also start a main-thread timeout, and a flag makes them
 * report only the first of loaded, error or time over. Native layouts are inflated from layout ids
 * supplied by the base class and scanned for views with known resource entry names. The ids found
 * go into an AppnextNativeModel, which inflateNative uses to bind the ad. showInterstitial only
 * works after loadInterstitial has loaded an ad, and onDestroy releases every ad held.
 */
package com.lorratix.adfactory.template

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.appnext.ads.interstitial.Interstitial
import com.appnext.banners.BannerAdRequest
import com.appnext.banners.BannerListener
import com.appnext.banners.BannerSize
import com.appnext.banners.BannerView
import com.appnext.core.AppnextAdCreativeType
import com.appnext.core.AppnextError
import com.appnext.core.callbacks.OnAdClosed
import com.appnext.core.callbacks.OnAdError
import com.appnext.core.callbacks.OnAdLoaded
import com.appnext.core.callbacks.OnAdOpened
import com.appnext.nativeads.MediaView
import com.appnext.nativeads.NativeAd
import com.appnext.nativeads.NativeAdListener
import com.appnext.nativeads.NativeAdRequest
import com.appnext.nativeads.NativeAdView
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.etc.ClearHandler
import com.lorratix.adfactory.etc.PopUpOption
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.lorratix.adfactory.listener.InterstitialTimerListener
import com.lorratix.adfactory.listener.ListNativeAdsListener
import com.lorratix.adfactory.listener.NativeAdsListener
import com.lorratix.adfactory.model.AppnextNativeModel

class RdAppNext(private val mActivity: Activity) : Ads() {

    private var interstitialId: String? = null

    private var nativeAdLayout: ViewGroup? = null

    private var interstitialOption: PopUpOption? = null

    private var mAdInterstitial: Interstitial? = null

    /**
     * Only setTestDevice turns this on. The log lambda forwards it as the isTestDevice flag.
     */
    private var testMode = false

    private var interstitialListener: InterstitialAdsListener? = null

    private var clearHandler: ClearHandler? = null

    private var mAdBanner: BannerView? = null

    private var mAdNative: NativeAd? = null

    /**
     * Holds the view ids found in the single-native layout. It is built up by findAllChildView and
     * read by loadNative's load callback.
     */
    private lateinit var appnextNativeModel: AppnextNativeModel

    private val setLog = super.getSetLog()

    // Set once the current interstitial request has reported a result or timed out
    private var m_bPopupTimeOver: Boolean = false

    /**
     * Holds the view ids for the list-native layout, kept apart from appnextNativeModel so the two
     * layouts do not overwrite each other's ids.
     */
    private lateinit var appnextListNativeModel: AppnextNativeModel

    private var mAdListNative: NativeAd? = null

    /**
     * Remembered so the shared load callback can report which placement loaded; it is overwritten
     * on every loadInterstitial call.
     */
    private var m_interstitialId: String = ""

    /**
     * Bound to the main looper, so the timeout runs on the UI thread. It is the same thread as the
     * listener calls below.
     */
    private val popupTimeOverHandler = Handler(Looper.getMainLooper())

    /**
     * This callback, the error callback below and the timeout in loadInterstitial all check and
     * set m_bPopupTimeOver, so the caller gets only one of loaded, failed or "Time Over" per
     * request.
     */
    val m_hOnAdLoadedInterstialListener: OnAdLoaded = object : OnAdLoaded {
        override fun adLoaded(p0: String?, p1: AppnextAdCreativeType?) {
            if (!m_bPopupTimeOver) {
                log("interstitial is Loaded")
                interstitialListener?.onInterstitialLoaded(m_interstitialId)
                m_bPopupTimeOver = true
            }
        }
    }

    /**
     * Close and open are not gated by m_bPopupTimeOver, because they happen after the load result
     * and may follow any loaded ad.
     */
    val m_hOnAdClosedInterstialListener: OnAdClosed = object : OnAdClosed {
        override fun onAdClosed() {
            log("interstitial is Closed")
            interstitialListener?.onInterstitialClose()
        }

    }

    val m_hOnAdErrorinterstialListener: OnAdError = object : OnAdError {
        override fun adError(p0: String?) {
            if (!m_bPopupTimeOver) {
                // A null SDK message is reported as an empty string rather than null.
                log("interstitial failed to Load, errorMsg = ${p0 ?: ""}")
                interstitialListener?.onInterstitialFailToLoad(p0 ?: "")
                m_bPopupTimeOver = true
            }
        }
    }

    val m_hOnAdOpenedListener: OnAdOpened = object : OnAdOpened {
        override fun adOpened() {

            interstitialListener?.onInterstitialOpend()
        }

    }

    /**
     * Walks the view tree depth-first and records in appnextNativeModel the ids of views whose
     * resource entry names match the an_ names below. Each nested ViewGroup is checked once as a
     * child and again as the root of the recursive call; setting the same id twice has no extra
     * effect.
     */
    private fun findAllChildView(viewGroup: ViewGroup, layoutId: Int) {
        // The model is created only on the first scan. Later scans keep it and overwrite only the
        // ids they find again.
        if (!this::appnextNativeModel.isInitialized) {
            appnextNativeModel = AppnextNativeModel(layoutId)
        }

        if (viewGroup is NativeAdView || viewGroup is MediaView) {
            // Views without an id carry a negative value and are skipped. An id with no resource
            // entry makes getResourceEntryName throw, which ends the scan and reaches the caller's
            // catch.
            if (viewGroup.id > 0)
                when (mActivity.resources.getResourceEntryName(viewGroup.id)) {
                    "an_root" -> appnextNativeModel =
                        appnextNativeModel.copy(rootLayoutId = viewGroup.id)
                    "an_media" -> appnextNativeModel =
                        appnextNativeModel.copy(mediaViewId = viewGroup.id)
                }

        }

        for (i in 0 until viewGroup.childCount) {
            val child: View = viewGroup.getChildAt(i)

            // Only NativeAdView or MediaView containers can supply an_root and an_media. The other
            // names are matched only on leaf views, so a ViewGroup named an_headline, for example,
            // is not recorded.
            if (child is ViewGroup) {
                if (child is NativeAdView || child is MediaView) {
                    if (child.id > 0)
                        when (mActivity.resources.getResourceEntryName(child.id)) {
                            "an_root" -> appnextNativeModel =
                                appnextNativeModel.copy(rootLayoutId = child.id)
                            "an_media" -> appnextNativeModel =
                                appnextNativeModel.copy(mediaViewId = child.id)
                        }

                }
                findAllChildView(child, layoutId)
            } else {
                if (child.id > 0)
                    when (mActivity.resources.getResourceEntryName(child.id)) {
                        "an_app_icon" -> appnextNativeModel =
                            appnextNativeModel.copy(iconViewId = child.id)
                        "an_body" -> appnextNativeModel =
                            appnextNativeModel.copy(bodyViewId = child.id)
                        "an_headline" -> appnextNativeModel =
                            appnextNativeModel.copy(headlineViewId = child.id)
                        "an_rating" -> appnextNativeModel =
                            appnextNativeModel.copy(ratingViewId = child.id)
                    }
            }
        }
    }

    /**
     * Same scan as findAllChildView, but it writes into appnextListNativeModel, so the list layout
     * gets its own set of ids.
     */
    private fun findListAllChildView(viewGroup: ViewGroup, layoutId: Int) {
        if (!this::appnextListNativeModel.isInitialized) {
            appnextListNativeModel = AppnextNativeModel(layoutId)
        }

        if (viewGroup is NativeAdView || viewGroup is MediaView) {
            if (viewGroup.id > 0)
                when (mActivity.resources.getResourceEntryName(viewGroup.id)) {
                    "an_root" -> appnextListNativeModel =
                        appnextListNativeModel.copy(rootLayoutId = viewGroup.id)
                    "an_media" -> appnextListNativeModel =
                        appnextListNativeModel.copy(mediaViewId = viewGroup.id)
                }

        }

        for (i in 0 until viewGroup.childCount) {
            val child: View = viewGroup.getChildAt(i)

            if (child is ViewGroup) {
                if (child is NativeAdView || child is MediaView) {
                    if (child.id > 0)
                        when (mActivity.resources.getResourceEntryName(child.id)) {
                            "an_root" -> appnextListNativeModel =
                                appnextListNativeModel.copy(rootLayoutId = child.id)
                            "an_media" -> appnextListNativeModel =
                                appnextListNativeModel.copy(mediaViewId = child.id)
                        }

                }
                findListAllChildView(child, layoutId)
            } else {
                if (child.id > 0)
                    when (mActivity.resources.getResourceEntryName(child.id)) {
                        "an_app_icon" -> appnextListNativeModel =
                            appnextListNativeModel.copy(iconViewId = child.id)
                        "an_body" -> appnextListNativeModel =
                            appnextListNativeModel.copy(bodyViewId = child.id)
                        "an_headline" -> appnextListNativeModel =
                            appnextListNativeModel.copy(headlineViewId = child.id)
                        "an_rating" -> appnextListNativeModel =
                            appnextListNativeModel.copy(ratingViewId = child.id)
                    }
            }
        }
    }

    /**
     * Binds a loaded ad into the inflated layout. Each part is filled only if its id was found
     * during the scan, so a layout without an an_rating view simply shows no rating. The root
     * block comes last, so the NativeAdView is registered with all its child views already filled.
     */
    private fun inflateNative(
        nativeAd: NativeAd?,
        appnextNativeModel: AppnextNativeModel,
        nativeAdLayout: ViewGroup?
    ) {

        appnextNativeModel.iconViewId?.let {
            val icon = nativeAdLayout?.findViewById<ImageView>(it)
            // The SDK downloads the icon from iconURL and places it into the ImageView.
            nativeAd?.downloadAndDisplayImage(mActivity, icon, nativeAd.iconURL)

        }

        appnextNativeModel.headlineViewId?.let {
            nativeAdLayout?.findViewById<TextView>(it)?.text =
                nativeAd?.adTitle

        }

        appnextNativeModel.mediaViewId?.let {
            val media = nativeAdLayout?.findViewById<MediaView>(it)
            nativeAd?.mediaView = media
            // The media view is muted and does not auto-play; the request in the load methods also
            // asks only for static creatives.
            media?.setMute(true)
            media?.setAutoPLay(false)
        }

        appnextNativeModel.ratingViewId?.let {
            nativeAdLayout?.findViewById<TextView>(it)?.text =
                nativeAd?.storeRating
        }

        appnextNativeModel.bodyViewId?.let {
            nativeAdLayout?.findViewById<TextView>(it)?.text =
                nativeAd?.adDescription

        }


        appnextNativeModel.rootLayoutId?.let {
            val nativeAdView =
                nativeAdLayout?.findViewById<NativeAdView>(it)
            nativeAd?.registerClickableViews(nativeAdView)
            nativeAd?.setNativeAdView(nativeAdView)
        }

    }

    /**
     * Inflates a fresh, unattached layout on every call and scans it. It returns null if inflation
     * or the scan throws, and loadListNative then skips the loaded callback.
     */
    private fun setAppnextListNativeModel(layoutId: Int): ViewGroup? {
        try {
            val inflater =
                mActivity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
            val listLayout =
                inflater.inflate(
                    layoutId,
                    null
                ) as ViewGroup

            findListAllChildView(listLayout, layoutId)

            return listLayout
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Inflates the single-native layout into the shared nativeAdLayout field. If inflation throws,
     * the field keeps whatever layout it held before.
     */
    private fun setAppnextNativeModel(layoutId: Int) {
        try {
            val inflater =
                mActivity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
            nativeAdLayout =
                inflater.inflate(
                    layoutId,
                    null
                ) as ViewGroup

            findAllChildView(nativeAdLayout!!, layoutId)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the logger taken from the base class at construction, so the log lambda below
     * reaches it without calling super again.
     */
    override fun getSetLog(): (isTestDevice: Boolean, string: String) -> Unit {
        return setLog
    }

    override fun loadBanner(
        container: ViewGroup,
        bannerId: String,
        bannerAdsListener: BannerAdsListener?
    ) {
        log("loadBanner() Call")

        if (bannerId.isEmpty()) {
            log("Banner Id is Empty")
            bannerAdsListener?.onBannerFailToLoad("Banner ID Is Empty")
            return
        }

        // Destroys the old banner before creating a new one, so at most one BannerView is held at
        // a time.
        mAdBanner?.destroy()
        mAdBanner = null

        mAdBanner = BannerView(mActivity)

        mAdBanner?.placementId = bannerId

        mAdBanner?.bannerSize = BannerSize.BANNER

        mAdBanner?.loadAd(BannerAdRequest())

        mAdBanner?.bannerListener = object : BannerListener() {
            override fun onError(p0: AppnextError?) {
                super.onError(p0)
                log("Banner Failed to Load, errorCode = ${p0?.errorMessage}")
                // A null error becomes the text "null" through toString.
                bannerAdsListener?.onBannerFailToLoad(p0?.errorMessage.toString())
            }

            override fun onAdLoaded(p0: String?, p1: AppnextAdCreativeType?) {
                super.onAdLoaded(p0, p1)
                log("Banner is Loaded")
                // The banner is placed in the container only after it loads, replacing whatever
                // the container showed.
                container.removeAllViews()
                container.addView(mAdBanner)
                bannerAdsListener?.onBannerLoaded()
            }
        }

    }

    /**
     * A new call cancels the previous request's timer and clears m_bPopupTimeOver. A result still
     * arriving from the destroyed earlier interstitial would then count for this request.
     */
    override fun loadInterstitial(
        interstitialId: String,
        option: PopUpOption,
        interstitialAdsListener: InterstitialAdsListener?
    ) {
        log("loadInterstitial() Call")

        if (interstitialId.isEmpty()) {
            log("Interstitial ID is Empty")
            interstitialAdsListener?.onInterstitialFailToLoad("Interstitial ID is Empty")
            return
        }

        this.interstitialListener = interstitialAdsListener
        this.m_interstitialId = interstitialId
        m_bPopupTimeOver = false
        // Only the earlier interstitial is released; it is replaced a few lines below. The banner
        // and native ads stay.
        mAdInterstitial?.destroy()

        // Reports a timeout if the interstitial has not answered within 20 seconds. A timer left
        // by an earlier request is dropped first, so it cannot time out this one.
        popupTimeOverHandler.removeCallbacksAndMessages(null)
        popupTimeOverHandler.postDelayed({
            if (!m_bPopupTimeOver) {
                m_bPopupTimeOver = true
                interstitialAdsListener?.onInterstitialFailToLoad("Time Over")
            }
        }, 20 * 1000L)


        mAdInterstitial = Interstitial(mActivity, interstitialId)
        // Interstitial sound is left on, unlike the muted native media view.
        mAdInterstitial?.setMute(false)

        // All four callbacks are attached before loadAd, so no early result from the SDK is
        // missed.
        mAdInterstitial?.setOnAdLoadedCallback(m_hOnAdLoadedInterstialListener)
        mAdInterstitial?.setOnAdErrorCallback(m_hOnAdErrorinterstialListener)
        mAdInterstitial?.setOnAdClosedCallback(m_hOnAdClosedInterstialListener)
        mAdInterstitial?.setOnAdOpenedCallback(m_hOnAdOpenedListener)

        mAdInterstitial?.loadAd()

    }

    /**
     * Reports either a filled, detached layout via onListNativeLoaded or a failure message. isDone
     * is local to each call, so a late timer from an earlier call cannot cut off this one.
     */
    override fun loadListNative(
        nativeId: String,
        listNativeAdsListener: ListNativeAdsListener
    ) {
        log("loadListNative() call")

        if (nativeId.isEmpty()) {
            log("List Native ID is Empty")
            listNativeAdsListener.onListNativeFail("List Native ID is Empty")
            return
        }

        mAdListNative?.destroy()
        mAdListNative = null

        val listLayout = setAppnextListNativeModel(getListNativeLayoutId())

        var isDone = false

        // The limit is multiplied by 1000 to give milliseconds; a limitTimeMills of 10 gives a
        // 10000 ms timeout. The posted timer is not cancelled on success; isDone makes it do
        // nothing.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isDone) {
                isDone = true
                listNativeAdsListener.onListNativeFail("time over")
            }

        }, AdsMobile.limitTimeMills * 1000)

        mAdListNative = NativeAd(mActivity, nativeId)

        mAdListNative?.setAdListener(object : NativeAdListener() {
            override fun onError(p0: NativeAd?, p1: AppnextError?) {
                super.onError(p0, p1)

                if (!isDone) {
                    log("ListNative failed to Load, errorMsg = ${p1?.errorMessage}")
                    listNativeAdsListener.onListNativeFail("${p1?.errorMessage}")
                    isDone = true
                }
            }

            override fun onAdLoaded(p0: NativeAd?, p1: AppnextAdCreativeType?) {
                super.onAdLoaded(p0, p1)

                if (!isDone) {
                    log("List Native is Loaded")
                    inflateNative(p0, appnextListNativeModel, listLayout)
                    // If the layout could not be inflated, the ad is still marked done but the
                    // listener hears nothing.
                    if (listLayout != null) listNativeAdsListener.onListNativeLoaded(listLayout)
                    isDone = true
                }
            }

        })

        mAdListNative?.loadAd(
            NativeAdRequest().setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.STATIC_ONLY)
        )
    }

    /**
     * Works like loadListNative, but binds into the shared nativeAdLayout and puts it in the
     * container. onNativeLoaded is called before the views are filled and attached.
     */
    override fun loadNative(
        container: ViewGroup,
        nativeId: String,
        nativeAdsListener: NativeAdsListener?
    ) {
        log("loadNative() call")
        if (nativeId.isEmpty()) {
            log("Native ID is Empty")
            nativeAdsListener?.onNativeFailToLoad("Native ID is Empty")
            return
        }

        mAdNative?.destroy()
        mAdNative = null

        // Must run before the ad loads, because the load callback reads nativeAdLayout and
        // appnextNativeModel.
        setAppnextNativeModel(getNativeLayoutId())

        var isDone = false

        Handler(Looper.getMainLooper()).postDelayed({
            if (!isDone) {
                isDone = true
                nativeAdsListener?.onNativeFailToLoad("time over")
            }

        }, AdsMobile.limitTimeMills * 1000)

        mAdNative =
            NativeAd(mActivity, nativeId)

        mAdNative?.setAdListener(object : NativeAdListener() {
            override fun onAdLoaded(p0: NativeAd?, p1: AppnextAdCreativeType?) {
                super.onAdLoaded(p0, p1)
                if (!isDone) {
                    nativeAdsListener?.onNativeLoaded()
                    log("Native is Loaded")
                    inflateNative(p0, appnextNativeModel, nativeAdLayout)
                    container.removeAllViews()
                    container.addView(nativeAdLayout)
                    isDone = true
                }
            }

            override fun onError(p0: NativeAd?, p1: AppnextError?) {
                super.onError(p0, p1)
                if (!isDone) {
                    log("Native failed to Load, errorMsg = ${p1?.errorMessage}")
                    nativeAdsListener?.onNativeFailToLoad("${p1?.errorMessage}")
                    isDone = true
                }
            }

        })

        mAdNative?.loadAd(
            NativeAdRequest().setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.STATIC_ONLY)
        )
    }

    /**
     * Destroys and releases every ad object, and clears the interstitial listener so later
     * interstitial callbacks reach no caller.
     */
    override fun onDestroy() {
        mAdBanner?.destroy()
        mAdBanner = null

        mAdNative?.destroy()
        mAdNative = null

        mAdListNative?.destroy()
        mAdListNative = null

        mAdInterstitial?.destroy()
        mAdInterstitial = null

        interstitialListener = null

    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onStop() {

    }

    /**
     * A time of 0 leaves no ClearHandler set; any other value, negative included, is passed to a
     * new ClearHandler that replaces the old one.
     */
    override fun setInterstitialTimer(
        act: Activity,
        time: Int,
        interstitialTimerListener: InterstitialTimerListener
    ) {
        if (time == 0) {
            log("don't skip Interstitial")
            return
        }

        clearHandler = ClearHandler(act, time, interstitialTimerListener)
    }

    /**
     * Both arguments are unused. The call only switches testMode on, and nothing here switches it
     * off again.
     */
    override fun setTestDevice(testKey: String, useTestId: Boolean) {
        testMode = true
    }

    /**
     * Returns true only when the SDK reports a loaded ad and showAd does not throw. Any exception
     * is swallowed and gives false.
     */
    override fun showInterstitial(): Boolean {
        log("showInterstitial() Call")
        try {
            if (mAdInterstitial?.isAdLoaded == true) {
                mAdInterstitial?.showAd()
                return true
            }
        } catch (e: java.lang.Exception) {

        }
        return false
    }

    /**
     * Gives subclasses the same logger that this class uses.
     */
    protected fun getLog(): (String) -> Unit {
        return log;
    }

    /**
     * Each message is passed on together with the current testMode, so a message logged after
     * setTestDevice carries true.
     */
    private val log: (String) -> Unit = { p1 -> getSetLog().invoke(testMode, p1) }

}
