// Stands in for the Yandex Mobile Ads SDK start-up: there is nothing to start, so the listener is
// told at once.
package com.yandex.mobile.ads.common

import android.content.Context

object MobileAds {

    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        listener.onInitializationCompleted()
    }
}

fun interface InitializationListener {

    fun onInitializationCompleted()
}
