package online.calsarex.client.android.main.data.model

import com.yandex.mobile.ads.rewarded.RewardedAd

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Every field defaults to null, so any missing JSON key decodes as null.
 */
@Serializable
data class AdWrapperDTO(
    // An ad object comes from the ad loader, never from JSON.
    @Transient val ad: RewardedAd? = null,

    @SerialName("fallback_url")
    val fallbackUrl: String? = null,

    val timeout: Int? = null
)
