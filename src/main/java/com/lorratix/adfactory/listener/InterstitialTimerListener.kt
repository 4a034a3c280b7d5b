/*
 * Callback that runs once an interstitial timer's delay has passed.
 */
package com.lorratix.adfactory.listener

interface InterstitialTimerListener {
    fun onInterstitialTimerEnd()
}
