// Stands in for the Yandex Mobile Ads ad request types: the request names an ad unit, and the
// error says why no ad came.
package com.yandex.mobile.ads.common

class AdRequestConfiguration private constructor(val adUnitId: String) {

    class Builder(private val adUnitId: String) {

        fun build() = AdRequestConfiguration(adUnitId)
    }
}

class AdRequestError(val description: String)
