package com.lorratix.adfactory.model

/** A native layout and the ids of the views in it that an Appnext ad is bound to. */
data class AppnextNativeModel(
    val layoutId: Int,
    val rootLayoutId: Int? = null,
    val mediaViewId: Int? = null,
    val iconViewId: Int? = null,
    val bodyViewId: Int? = null,
    val headlineViewId: Int? = null,
    val ratingViewId: Int? = null
)
