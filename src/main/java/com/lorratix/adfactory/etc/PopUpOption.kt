package com.lorratix.adfactory.etc

/** Options of an interstitial request; the templates read none yet. */
class PopUpOption
