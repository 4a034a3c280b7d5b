/*
 * Sets the contract each ad-network template implements. A template loads banners, interstitials
 * and native ads into views, passes the host's lifecycle calls on, runs an interstitial timer and
 * switches to test devices. Each load reports through its listener. The caller loads an
 * interstitial first and later asks showInterstitial, which answers with a Boolean.
 */
package com.lorratix.adfactory.template

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.lorratix.adfactory.R
import com.lorratix.adfactory.etc.PopUpOption
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.lorratix.adfactory.listener.InterstitialTimerListener
import com.lorratix.adfactory.listener.ListNativeAdsListener
import com.lorratix.adfactory.listener.NativeAdsListener

/** One ad network's template: what a caller asks of every network. */
abstract class Ads {

    /** Logs only in test mode, so that a released app stays quiet. */
    open fun getSetLog(): (isTestDevice: Boolean, string: String) -> Unit {
        // The lambda is what implementations call to log. javaClass is the runtime subclass, so
        // each network logs under its own class name, for example RdAppNext.
        return { isTestDevice, string -> if (isTestDevice) Log.d(javaClass.simpleName, string) }
    }

    /**
     * Single and list natives share the library's ads_native layout, so both kinds bind into views
     * with the same ids.
     */
    fun getNativeLayoutId(): Int = R.layout.ads_native

    fun getListNativeLayoutId(): Int = R.layout.ads_native

    abstract fun loadBanner(container: ViewGroup, bannerId: String, bannerAdsListener: BannerAdsListener?)

    abstract fun loadInterstitial(interstitialId: String, option: PopUpOption, interstitialAdsListener: InterstitialAdsListener?)

    /**
     * Unlike the other loads, this one takes no container and a non-null listener, because the
     * filled layout is handed to the listener to place.
     */
    abstract fun loadListNative(nativeId: String, listNativeAdsListener: ListNativeAdsListener)

    abstract fun loadNative(container: ViewGroup, nativeId: String, nativeAdsListener: NativeAdsListener?)

    abstract fun onDestroy()

    abstract fun onPause()

    abstract fun onResume()

    abstract fun onStop()

    abstract fun setInterstitialTimer(act: Activity, time: Int, interstitialTimerListener: InterstitialTimerListener)

    abstract fun setTestDevice(testKey: String, useTestId: Boolean)

    abstract fun showInterstitial(): Boolean
}
