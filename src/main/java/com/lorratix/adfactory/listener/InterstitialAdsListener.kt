/*
 * Callbacks that follow one interstitial through loading or failing, then opening and closing.
 */
package com.lorratix.adfactory.listener

interface InterstitialAdsListener {
    fun onInterstitialLoaded(interstitialId: String)
    fun onInterstitialFailToLoad(errorMsg: String)
    fun onInterstitialOpend()
    fun onInterstitialClose()
}
