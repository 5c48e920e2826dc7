package online.calsarex.client.android.main

import online.calsarex.client.android.main.presentation.base.BaseMainState
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.base.Subscription
import online.calsarex.client.android.main.presentation.model.AdWrapperVO
import online.calsarex.client.android.main.presentation.model.CountryVO

import ulta.android.client.R

/**
 * Immutable, so each setter returns a new copy and callers must keep the returned value.
 */
data class CommonMainState(
    override val connectionState: ConnectionState,
    override val isConnectButtonEnabled: Boolean,
    override val subscriptionStatus: Subscription,
    override val isLoading: Boolean = false,
    override val loadingAd: Boolean,
    override val showSwitchToFreeDialog: Boolean,
    override val adWrapper: AdWrapperVO?,
    override val freeTimeMinutes: Int,
    override val email: String,
    override val segmentList: List<*>,
    override val countryList: List<List<CountryVO>>,
    override val selectedProxyTypeIndex: Int,
    override val selectedCountry: CountryVO,
    override val secondsLeft: Int,
    override val leftDaysMessageText: String,
    override val showConfirmDialog: Boolean = false,
    override val paymentButtonLabelRes: Int,
    override val connectActionTextRes: Int,
    override val statusLabel: String
) : BaseMainState() {

    /**
     * connectActionTextRes is derived here so it always matches connectionState. The when has no
     * else branch, so a new ConnectionState value must be mapped here before this compiles.
     */
    override fun setConnectionState(state: ConnectionState): BaseMainState {
        return copy(
            connectionState = state,
            connectActionTextRes = when (state) {
                // The button shows the opposite action, so a connected state offers disconnect.
                ConnectionState.Connected -> R.string.connect_button_sate_disconnect
                ConnectionState.Connecting -> R.string.connect_button_sate_wait
                ConnectionState.Disconnected -> R.string.connect_button_sate_connect
            }
        )
    }

    fun setSubscriptionStatus(subscription: Subscription): CommonMainState {
        return copy(subscriptionStatus = subscription)
    }

    fun setShowAd(adWrapper: AdWrapperVO): CommonMainState {
        // Storing an ad also ends the ad-loading flag.
        return copy(loadingAd = false, adWrapper = adWrapper)
    }

    fun selectCountry(country: CountryVO): CommonMainState {
        return copy(selectedCountry = country)
    }

    data class LimitationItem(
        val labelRes: Int,
        val iconRes: Int,
    )

    /**
     * This is declared in the body, not the constructor, so equals, hashCode and copy ignore it,
     * and every copy builds a fresh list.
     */
    private val limitationList = listOf(
        LimitationItem(R.string.limitation_only_youtube, R.drawable.ic_only_youtube),
        LimitationItem(R.string.limitation_speed_limit, R.drawable.ic_quality),
        LimitationItem(R.string.limitation_ads, R.drawable.ic_ads),
        LimitationItem(R.string.limitation_no_support, R.drawable.ic_without_support),
        LimitationItem(R.string.limitation_time_limit, R.drawable.ic_time_limit),
        LimitationItem(R.string.limitation_one_device, R.drawable.ic_device_limit),
    )
}
