/*
 * Callbacks that tell a caller whether a banner loaded or failed, and why.
 */
package com.lorratix.adfactory.listener

interface BannerAdsListener {
    fun onBannerLoaded()
    fun onBannerFailToLoad(errorMsg: String)
}
