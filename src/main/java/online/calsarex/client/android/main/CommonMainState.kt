/*
 * Holds immutable main-screen state. Each setter returns a copy with its fields changed, so
 * callers replace the whole state rather than mutate it. setConnectionState also keeps the button
 * text resource in step with the connection, and setShowAd clears the ad-loading flag in the same
 * copy that stores the ad.
 */
package online.calsarex.client.android.main

import online.calsarex.client.android.main.presentation.base.BaseMainState
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.base.Subscription
import online.calsarex.client.android.main.presentation.model.AdWrapperVO
import online.calsarex.client.android.main.presentation.model.CountryVO
import online.calsarex.client.android.uikit.view.Segment

import ulta.android.client.R

data class CommonMainState(
    val connectionState: ConnectionState,
    val isConnectButtonEnabled: Boolean,
    val subscriptionStatus: Subscription,
    val isLoading: Boolean = false,
    val loadingAd: Boolean,
    val showSwitchToFreeDialog: Boolean,
    val adWrapper: AdWrapperVO?,
    val freeTimeMinutes: Int,
    val email: String,
    val segmentList: List<Segment>,
    val countryList: List<CountryVO>,
    val selectedProxyTypeIndex: Int,
    val selectedCountry: CountryVO,
    val secondsLeft: Int,
    val leftDaysMessageText: String,
    val showConfirmDialog: Boolean = false,
    val paymentButtonLabelRes: Int,
    val connectActionTextRes: Int,
    val statusLabel: String
) : BaseMainState<CommonMainState>() {

    /**
     * Derives connectActionTextRes in the same copy as connectionState, so the two fields cannot
     * drift apart. Because when is used as an expression, it must cover every ConnectionState
     * case.
     */
    override fun setConnectionState(state: ConnectionState): CommonMainState {
        return copy(
            connectionState = state,
            connectActionTextRes = when (state) {
                // For example, UP yields the disconnect label, and TOGGLE yields the wait label.
                ConnectionState.UP -> R.string.connect_button_sate_disconnect
                ConnectionState.TOGGLE -> R.string.connect_button_sate_wait
                // ERROR shares the connect label with DOWN.
                ConnectionState.DOWN, ConnectionState.ERROR -> R.string.connect_button_sate_connect
            }
        )
    }

    fun setSubscriptionStatus(subscription: Subscription): CommonMainState {
        return copy(subscriptionStatus = subscription)
    }

    /**
     * Clearing loadingAd here means a shown ad always ends the loading state.
     */
    fun setShowAd(adWrapper: AdWrapperVO): CommonMainState {
        return copy(loadingAd = false, adWrapper = adWrapper)
    }

    fun selectCountry(country: CountryVO): CommonMainState {
        return copy(selectedCountry = country)
    }

    /**
     * Pairs a string resource with a drawable resource for one row.
     */
    data class LimitationItem(
        val labelRes: Int,
        val iconRes: Int,
    )

    /**
     * Each entry pairs a label string resource with its icon drawable. Entries keep the order in
     * which they are listed.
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
