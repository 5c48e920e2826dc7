// Stands in for the Yandex Mobile Ads rewarded ads: there is never an ad, so every load reports
// onAdFailedToLoad.
package com.yandex.mobile.ads.rewarded

import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError

interface RewardedAd

interface RewardedAdLoadListener {

    fun onAdLoaded(rewarded: RewardedAd)

    fun onAdFailedToLoad(error: AdRequestError)
}

class RewardedAdLoader(context: Context) {

    private var listener: RewardedAdLoadListener? = null

    fun setAdLoadListener(listener: RewardedAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        listener?.onAdFailedToLoad(AdRequestError("No ad available"))
    }
}
