/*
 * Drives the VPNeko main screen by filling the shared `_uiState` from `BaseMainViewModel` with
 * account, subscription and timer data. `onInit` clears the IP address, opens the policies dialog
 * when the use case returns dialog info, and then keeps copying the tunnel countdown into the
 * state. `onStart` either routes to a premium screen or loads account data. `loadUserData` turns
 * the account's paid-until time and status into a day count, a formatted expiry date and a
 * subscription status, and it routes to the update or key-rebind flows on certain errors.
 */
package online.calsarex.client.android.main.vpneko

import androidx.lifecycle.viewModelScope
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import online.calsarex.client.android.changeserver.domain.UseCase
import online.calsarex.client.android.core.FeatureFlagsManager
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.main.domain.MainUseCase
import online.calsarex.client.android.main.domain.Status
import online.calsarex.client.android.main.presentation.base.BaseMainState
import online.calsarex.client.android.main.presentation.base.BaseMainViewModel
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.vpneko.VPNekoMainScreenState.SubscriptionStatus
import online.calsarex.client.android.navigation.AppUpdateDestination
import online.calsarex.client.android.navigation.KeyRebindGraph
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.network.ErrorReason
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.util.ContextUtils
import online.calsarex.client.android.main.navigation.MainPremiumAdDestination
import online.calsarex.client.android.main.navigation.MainPremiumAppliedNotificationDestination
import org.koin.java.KoinJavaComponent.inject
import vpn.core.tunnel.VpnTunnelState

class VPNekoMainViewModel(
    override val routeNavigator: RouteNavigator,
    useCase: MainUseCase,
    guestRoleUseCase: GuestRoleUseCase,
    changeServerUseCase: UseCase,
    tunnelManager: TunnelManager,
    contextUtils: ContextUtils,
    featureFlagsManager: FeatureFlagsManager,
    repository: RemoteConfigRepository
) :
    BaseMainViewModel(
        routeNavigator,
        useCase,
        guestRoleUseCase,
        changeServerUseCase,
        tunnelManager,
        contextUtils,
        featureFlagsManager,
        repository
    ) {

    /**
     * Read once, when the view model is built, from the remote config's `yandex_ad_identifier`
     * key.
     */
    private val adUnitId = repository.remoteConfig.getValue("yandex_ad_identifier").asString()

    /**
     * Resolved through Koin when first accessed, not when the view model is created.
     */
    val adLoader: RewardedAdLoader by inject(RewardedAdLoader::class.java)

    /**
     * `getFallbackAd()` is called only on first access, and that result is kept for this view
     * model's lifetime.
     */
    val fallbackAd by lazy { useCase.getFallbackAd() }

    override fun initialState(): BaseMainState {
        // Positional arguments: the screen starts with the tunnel down, with guest subscription
        // status and with no dialog data.
        return VPNekoMainScreenState(
            ConnectionState.DOWN,
            "",
            false,
            false,
            0,
            "",
            SubscriptionStatus.GUEST,
            false,
            "",
            false,
            null,
            false,
            "",
            "",
            ""
        )
    }

    override fun onInit() {
        _uiState.update { it.copy(ipAddress = null) }

        viewModelScope.launch {
            // A null result leaves the policies dialog hidden.
            useCase.getPoliciesDialogInfo()?.let { info ->
                _uiState.updateAndGet {
                    it.copy(
                        isPoliciesDialogVisible = true,
                        policyDialogMessage = info.message,
                        policyDialogTermsLink = info.termsLink,
                        policyDialogPrivacyPolicyLink = info.privacyPolicyLink
                    )
                }
            }

            // Mirrors the tunnel's countdown into the screen state for as long as the scope lives
            tunnelManager.countDownTimer.collect { timer ->
                _uiState.update { it.copy(timer = timer) }
            }
        }
    }

    override fun onStart() {
        // Runs on `Dispatchers.IO` because the use case and navigation calls may block. The checks
        // are ordered by priority, and each early return stops the later ones.
        viewModelScope.launch(Dispatchers.IO) {
            if (useCase.shouldShowPremiumAppliedNotification()) {
                routeNavigator.navigateToRoute(MainPremiumAppliedNotificationDestination)
                return@launch
            }

            if (useCase.shouldShowPremiumAd()) {
                routeNavigator.navigateToRoute(MainPremiumAdDestination)
                return@launch
            }

            // Guest users skip the account request entirely and are shown as paid with `GUEST`
            // status.
            if (guestRoleUseCase.repo.isGuestMode()) {
                _uiState.updateAndGet {
                    it.copy(isPaid = true)
                        .copy(status = SubscriptionStatus.GUEST)
                }
            } else {
                loadUserData()
            }
        }
    }

    /**
     * Only the `Success` branch and two specific error reasons change anything. All other errors
     * and `Failure` results are ignored.
     */
    private suspend fun loadUserData() {
        when (val result = useCase.getAccountInfo()) {
            is NetworkResult.Success -> {
                val data = result.data
                val paidUntil = data.paidUntil
                val countryCode = data.status
                // `paidUntil` is treated as epoch seconds, so the current time is divided from
                // milliseconds down to seconds.
                val secondsLeft = paidUntil - System.currentTimeMillis() / 1000
                // The fraction of a day is truncated and then one day is added. For example,
                // 100000 seconds left gives 1 whole day, so `daysLeft` is 2.
                val daysLeft = TimeUnit.SECONDS.toDays(secondsLeft).toInt() + 1

                // When `paidUntilDate` is present it is parsed as an ISO offset date-time and
                // shown in the device locale, for example "5 Mar 2030, 14:07". When it is absent
                // the date text is an empty string.
                _uiState.update { state ->
                    val expirationDateText = data.paidUntilDate?.let { inputDate ->
                        OffsetDateTime.parse(inputDate)
                            .format(
                                DateTimeFormatter.ofPattern(
                                    "d MMM yyyy, HH:mm",
                                    Locale
                                        .getDefault()
                                )
                            )
                    } ?: ""

                    val isEnoughDaysLeft = daysLeft >= 0
                    val isPaid = countryCode != Status.BLOCKED

                    // `PREMIUM` or `TRIAL` is shown only when `daysLeft` is not negative and the
                    // status is not `BLOCKED`. `BLOCKED` or a negative day count gives `EXPIRED`.
                    // Any other status gives `GUEST`.
                    val subscriptionStatus =
                        if (isEnoughDaysLeft && isPaid) {
                            when (countryCode) {
                                Status.PAID -> SubscriptionStatus.PREMIUM
                                Status.TRIAL -> SubscriptionStatus.TRIAL
                                else -> SubscriptionStatus.GUEST
                            }
                        } else {
                            SubscriptionStatus.EXPIRED
                        }

                    state.copy(
                        daysLeft = daysLeft,
                        expirationDate = expirationDateText,
                        isPaid = isPaid,
                        status = subscriptionStatus
                    )
                }

                // A blocked account also forces the tunnel down, in addition to the `EXPIRED`
                // status set above.
                if (countryCode == Status.BLOCKED) {
                    tunnelManager.setState(VpnTunnelState.DOWN, null)
                }
            }

            is NetworkResult.Error -> {
                when (result.reason) {
                    ErrorReason.OUTDATED_APP -> {
                        // The error message carries the update link, and the `!!` makes it
                        // required to be non-null in this branch.
                        val appUpdateRoute =
                            AppUpdateDestination(
                                updateLink = result
                                    .message!!
                            )
                        routeNavigator.navigateToRoute(appUpdateRoute)
                    }

                    ErrorReason.WRONG_KEY_MISSING -> {
                        // The key-rebind graph is opened when the server reports the key as wrong
                        // or missing.
                        routeNavigator.navigateToRoute(KeyRebindGraph.INSTANCE)
                    }

                    else -> {}
                }
            }

            is NetworkResult.Failure -> { }
        }
    }
}
