/*
 * Callbacks that hand a caller the filled native layout, or a failure message.
 */
package com.lorratix.adfactory.listener

import android.view.ViewGroup

interface ListNativeAdsListener {
    fun onListNativeLoaded(nativeLayout: ViewGroup)
    fun onListNativeFail(errorMsg: String)
}
