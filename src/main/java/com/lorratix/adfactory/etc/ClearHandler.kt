package com.lorratix.adfactory.etc

import android.app.Activity
import android.os.Handler
import com.lorratix.adfactory.listener.InterstitialTimerListener

/** Counts the given seconds on the main looper, then tells the listener. */
class ClearHandler(
    activity: Activity,
    time: Int,
    listener: InterstitialTimerListener
) : Handler(activity.mainLooper) {
    init {
        postDelayed({ listener.onInterstitialTimerEnd() }, time * 1000L)
    }
}
