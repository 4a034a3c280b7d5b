package com.lorratix.adfactory

object AdsMobile {
    /** How long a native ad may take to answer, in seconds. */
    val limitTimeMills: Long = 10
}
