/*
 * Callbacks that tell a caller whether a native ad loaded or failed, and why.
 */
package com.lorratix.adfactory.listener

interface NativeAdsListener {
    fun onNativeLoaded()
    fun onNativeFailToLoad(errorMsg: String)
}
