package online.calsarex.client.android.main.presentation.model

import com.yandex.mobile.ads.rewarded.RewardedAd

/**
 * A loaded rewarded ad, or, when none loaded, the fallback page and its timeout in seconds.
 */
data class AdWrapperVO(
    val ad: RewardedAd?,
    val fallbackUrl: String? = null,
    val timeout: Int? = null
)
