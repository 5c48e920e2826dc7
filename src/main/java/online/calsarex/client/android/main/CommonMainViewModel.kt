/*
 * Drives the main screen's state. initialState seeds a single CommonMainState flow. onInit fills
 * it with the proxy type list, the free-time countdown and the country list, and onStart refreshes
 * it from stored settings and the account info request. onAction either edits the state directly
 * or hands off to helpers that save the choice through the use case and bring the tunnel down.
 * Free time is granted through a rewarded ad: the load listener puts the loaded ad, or the
 * fallback ad on failure, into the state, and Reward then starts the VPN.
 */
package online.calsarex.client.android.main

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.firebase.remoteconfig.get
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.calsarex.client.android.changeserver.domain.UseCase
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.FeatureFlagsManager
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.main.data.getCountries
import online.calsarex.client.android.main.domain.AccountInfoModel
import online.calsarex.client.android.main.domain.MainUseCase
import online.calsarex.client.android.main.domain.Status
import online.calsarex.client.android.main.presentation.base.BaseMainViewModel
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.main.presentation.base.MainAction.SelectProxyType
import online.calsarex.client.android.main.presentation.base.Subscription
import online.calsarex.client.android.main.presentation.model.AdWrapperVO
import online.calsarex.client.android.main.presentation.model.CountryVO
import online.calsarex.client.android.navigation.AppUpdateDestination
import online.calsarex.client.android.navigation.KeyRebindGraph
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.network.ErrorReason
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.payment.navigation.PaymentDestination
import online.calsarex.client.android.support.navigation.SupportFeatureDestination
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.util.ContextUtils
import org.koin.java.KoinJavaComponent.inject
import ulta.android.client.R
import vpn.core.tunnel.VpnTunnelState

internal class CommonMainViewModel(
    override val routeNavigator: RouteNavigator,
    useCase: MainUseCase,
    guestRoleUseCase: GuestRoleUseCase,
    changeServerUseCase: UseCase,
    tunnelManager: TunnelManager,
    ctxUtils: ContextUtils,
    featureFlagsManager: FeatureFlagsManager,
    remoteConfigRepository: RemoteConfigRepository
) : BaseMainViewModel<CommonMainState>(
    routeNavigator,
    useCase,
    guestRoleUseCase,
    changeServerUseCase,
    tunnelManager,
    ctxUtils,
    featureFlagsManager,
    remoteConfigRepository
) {

    /**
     * Built on first use, so it is only fetched the first time an ad fails to load.
     */
    private val fallbackAd by lazy {
        useCase.getFallbackAd()
    }

    private val checkChangeServerTimeOut =
        remoteConfigRepository.remoteConfig["check_change_server_timeout_sec"].asLong()

    private val adUnitId =
        remoteConfigRepository.remoteConfig["yandex_ad_identifier"].asString()

    private val adLoader: RewardedAdLoader by inject(RewardedAdLoader::class.java)
    /**
     * Created lazily and attached to the loader on each free-time request. Both callbacks only
     * place an ad wrapper into the state through viewModelScope.
     */
    private val adListener by lazy {
        object : RewardedAdLoadListener {
            override fun onAdFailedToLoad(error: AdRequestError) {
                viewModelScope.launch {
                    _uiState.update { it.setShowAd(fallbackAd) }
                }
            }

            override fun onAdLoaded(rewarded: RewardedAd) {
                viewModelScope.launch {
                    _uiState.update { it.setShowAd(AdWrapperVO(rewarded)) }
                }
            }
        }
    }

    /**
     * Subscription starts as PREMIUM and the country list holds only the default entry until
     * account info and the country source report back. A secondsLeft of -1 matches the value the
     * countdown is reset to when a paid period is found.
     */
    override fun initialState() = CommonMainState(
        connectionState = ConnectionState.DOWN,
        isConnectButtonEnabled = true,
        subscriptionStatus = Subscription.PREMIUM,
        loadingAd = false,
        showSwitchToFreeDialog = false,
        adWrapper = null,
        freeTimeMinutes = 0,
        email = "",
        segmentList = listOf(),
        countryList = listOf(CountryVO.DEFAULT),
        selectedProxyTypeIndex = 0,
        selectedCountry = CountryVO.DEFAULT,
        secondsLeft = -1,
        leftDaysMessageText = "",
        paymentButtonLabelRes = R.string.main_screen_subscription_extension_button_label,
        connectActionTextRes = R.string.connect_button_sate_connect,
        statusLabel = ""
    )


    override fun onAction(action: MainAction) {
        when (action) {
            is MainAction.CloseSwitchSheet -> {
                viewModelScope.launch {
                    _uiState.update {
                        it.copy(showSwitchToFreeDialog = false)
                    }
                }
            }

            is MainAction.OpenSwitchSheet -> {
                viewModelScope.launch {
                    _uiState.update {
                        it.copy(showSwitchToFreeDialog = true)
                    }
                }
            }

            is MainAction.SelectProxyType -> {
                // Runs on the IO dispatcher because the helper saves the index before changing the
                // state.
                viewModelScope.launch(Dispatchers.IO) {
                    selectProxyType(this@CommonMainViewModel, action)
                }
            }

            is MainAction.Reward -> {
                // The ad is cleared before the VPN starts, so it is not shown again. The service
                // is started with the default country code, whatever country is selected.
                _uiState.update { model ->
                    model.copy(adWrapper = null)
                }
                val countryCode = CountryVO.DEFAULT.code
                viewModelScope.launch { startVpnService(true, countryCode) }
            }

            is MainAction.RequestFreeTime -> {
                // The same action works as a toggle: with the tunnel down it asks for an ad, and
                // with the tunnel in any other state it only brings the tunnel down.
                if (tunnelManager.tunnelState.value == VpnTunnelState.DOWN) {
                    adLoader.setAdLoadListener(adListener)
                    val configuration = AdRequestConfiguration.Builder(adUnitId).build()
                    // loadingAd is set before loadAd, so the flag is already true when a callback
                    // arrives.
                    _uiState.update { it.copy(loadingAd = true) }
                    adLoader.loadAd(configuration)
                } else {
                    tunnelManager.setState(VpnTunnelState.DOWN)
                }
            }

            is MainAction.SwitchToFree -> {
                viewModelScope.launch {
                    switchToFree()
                }
            }

            MainAction.NavToPaymentFromSheet -> {
                viewModelScope.launch {
                    _uiState.update {
                        it.copy(showSwitchToFreeDialog = false)
                    }
                    routeNavigator.navigateToRoute(PaymentDestination)
                }
            }

            is MainAction.SelectCountry -> {
                viewModelScope.launch {
                    selectCountry(this@CommonMainViewModel, action.country)
                }
            }

            is MainAction.ToggleLanguage -> {
                viewModelScope.launch {
                    toggleLanguage()
                }
            }

            is MainAction.NavigateToSupport -> {
                navigateTo(SupportFeatureDestination)
            }

            MainAction.OnConnectButtonClick -> {
                // Connects to the currently selected country code as read at click time.
                onConnectButtonClick(_uiState.value.selectedCountry.code)
            }
            else -> super.onAction(action)
        }
    }

    /**
     * The coroutines below run side by side in viewModelScope. The free-time countdown starts only
     * with the free mode flag. The remote flag picks between following the country source and
     * fixing the default country.
     */
    override fun onInit() {
        if (featureFlagsManager.isFreeModeV1Enabled()) {
            viewModelScope.launch {
                collectFreeTimeCountdown()
            }
        }
        viewModelScope.launch {
            handleInitCommand()
        }
        if (featureFlagsManager.config.getBoolean("is_country_selector_enabled")) {
            viewModelScope.launch {
                collectCountries()
            }
        } else {
            viewModelScope.launch {
                selectDefaultCountry()
            }
        }
    }
    /**
     * Called on every start, so the stored proxy type and the account info are re-read each time
     * the screen comes back.
     */
    override fun onStart() {
        viewModelScope.launch(Dispatchers.IO) {
            handleStartCommand()
        }
    }

    /**
     * With an empty list, lastIndex is -1, so any saved index falls back to 0 as well.
     */
    override suspend fun syncVpnListToggleIfSupported(state: CommonMainState): CommonMainState {
        val vpnList = useCase.getVpnList()
        var selectedIndex = useCase.repo.getSelectedProxyTypeIndex()
        // a saved index outside the current list falls back to the first type
        if (selectedIndex > vpnList.lastIndex) {
            useCase.saveSelectedProxyType(0)
            selectedIndex = 0
        }
        return state.copy(segmentList = vpnList, selectedProxyTypeIndex = selectedIndex)
    }

    /**
     * toDays truncates toward zero, so any value from -86399 to 86399 seconds gives 0 days and
     * passes the check. For example, 3600 seconds past paidUntil still gives the extension label
     * for a non-trial account. Trial accounts and accounts more than a day past paidUntil get the
     * purchase label.
     */
    private fun selectPayButtonText(model: AccountInfoModel): Int {
        val remainingSecond = model.paidUntil - System.currentTimeMillis() / 1000
        val remainingDay = TimeUnit.SECONDS.toDays(remainingSecond).toInt()
        if (remainingDay + 1 > 0) {
            if (model.status != Status.TRIAL) {
                return R.string.main_screen_subscription_extension_button_label
            }
        }
        return R.string.main_screen_subscription_purchase_button_label
    }

    private suspend fun handleInitCommand() {
        _uiState.update { syncVpnListToggleIfSupported(it) }
    }

    private suspend fun handleStartCommand() {
        if (featureFlagsManager.isFreeModeV1Enabled()) {
            // switchToFree is launched separately, so the code below does not wait for it.
            if (useCase.repo.isFreeMode()) {
                viewModelScope.launch {
                    switchToFree()
                }
            }
        }
        _uiState.update { syncVpnListToggleIfSupported(it) }

        // Only two error reasons lead anywhere. Other errors and failures leave the state as it
        // was.
        when (val result = useCase.getAccountInfo()) {
            is NetworkResult.Success -> {
                handleAccountInfoSuccess(result.data)
            }

            is NetworkResult.Error -> {
                when (result.reason) {
                    ErrorReason.APP_UPDATE_REQUIRED -> routeNavigator.navigateToRoute(AppUpdateDestination(result.message!!))
                    ErrorReason.KEY_LIMIT_EXCEEDED -> routeNavigator.navigateToRoute(KeyRebindGraph.INSTANCE)
                    else -> Unit
                }
            }

            is NetworkResult.Failure -> Unit
        }
    }

    private suspend fun handleAccountInfoSuccess(accountInfo: AccountInfoModel) {
        if (featureFlagsManager.isFreeModeV1Enabled()) {
            // With free mode enabled, any paid time left ends free mode: the countdown timer is
            // cancelled, the countdown is set to -1 and the status becomes PREMIUM. With no paid
            // time left, the status is FREE while free mode is stored, and EXPIRED otherwise.
            val remainingSeconds = accountInfo.paidUntil - (System.currentTimeMillis() / 1000)
            if (remainingSeconds >= 0L) {
                useCase.repo.setFreeMode(false)
                tunnelManager.timer.cancel()
                tunnelManager._countDownTimer.update {
                    -1
                }
                _uiState.update { model ->
                    model.copy(paymentButtonLabelRes = selectPayButtonText(accountInfo))
                        .setSubscriptionStatus(Subscription.PREMIUM)
                }
            } else {
                _uiState.update { model ->
                    model.setSubscriptionStatus(
                        if (useCase.repo.isFreeMode()) Subscription.FREE
                        else Subscription.EXPIRED
                    )
                }
            }
        } else {
            // Without free mode, a blocked account also has its tunnel brought down.
            _uiState.update {
                it.copy(paymentButtonLabelRes = selectPayButtonText(accountInfo))
            }
            if (accountInfo.status == Status.BLOCKED) {
                tunnelManager.setState(VpnTunnelState.DOWN)
            }
        }

        // Отображаем информацию о подписке (будь то реальная или бесплатная)
        val remainingSecond = accountInfo.paidUntil - System.currentTimeMillis() / 1000
        // The day count is rounded up by adding one to the truncated days. For example, 277200
        // seconds (3 days 5 hours) gives 3 + 1 = 4, and 90000 seconds gives 2.
        val remainingDay = TimeUnit.SECONDS.toDays(remainingSecond).toInt() +1
        val subscriptionLabel = when {

            // Only periods longer than a day use the plural day label. From 0 to 86400 seconds the
            // last-day text is shown, and below zero the pay text is shown.
            remainingSecond > 24 * 60 * 60 -> {
                val language = ctxUtils.languageStore.getLanguage()
                // The cached localized context is reused only when it was built for the current
                // language; otherwise a new one is made from the base context.
                val localizedContext: Context =
                    if (ctxUtils.cachedLocalizedContext != null && ctxUtils.cachedLanguage == language) {
                        ctxUtils.cachedLocalizedContext!!
                    } else {
                        ctxUtils.updateLocaleContext(ctxUtils.ctx)
                    }
                localizedContext.resources.getQuantityString(R.plurals.leftDaysLabel, remainingDay, remainingDay)
            }

            remainingSecond >= 0L -> {
                ctxUtils.getStringWithNewContext(R.string.subscription_last_day)
            }

            else -> ctxUtils.getStringWithNewContext(R.string.subscription_pay_tariff)
        }

        val statusLabel = ctxUtils.getStringWithNewContext(accountInfo.status.labelRes)

        _uiState.update {
            it.copy(
                isConnectButtonEnabled = useCase.repo.isFreeMode() || (accountInfo.status != Status.BLOCKED),
                leftDaysMessageText = subscriptionLabel,
                email = accountInfo.email,
                statusLabel = statusLabel
            )
        }
    }

    private suspend fun collectFreeTimeCountdown() {
        // The free-time length is read once from remote config. After that, every value from the
        // tunnel's countdown flow is copied into secondsLeft for as long as viewModelScope lives.
        _uiState.update { it.copy(freeTimeMinutes = remoteConfig.getFreeTimeMinutes().toInt()) }
        tunnelManager.countDownTimer
            .collect { seconds ->
                _uiState.update { it.copy(secondsLeft = seconds) }
            }
    }

    private suspend fun collectCountries() {
        // Country lookup runs on IO. Each emitted list is mapped to view objects and replaces the
        // shown list.
        useCase.countryRepo.getCountries()
            .flowOn(Dispatchers.IO)
            .map { countries -> useCase.mapCountries(countries) }
            .collect { countries ->
                updateCountryList(countries)
            }
    }

    private suspend fun selectDefaultCountry() {
        useCase.saveSelectedCountryCode(CountryVO.DEFAULT)
        _uiState.update { it.selectCountry(CountryVO.DEFAULT) }
    }

    /**
     * The list is shown first, then the saved code is matched against it. A code missing from the
     * list falls back to the default country, and that fallback is saved. The tunnel goes down
     * only when the saved code was not found, unless that code is the default's own.
     */
    private suspend fun updateCountryList(countries: List<CountryVO>) {
        _uiState.update { it.copy(countryList = countries) }

        val preferredCode = useCase.repo.getSavedCountryCode()
        val selected = countries.find { it.code == preferredCode } ?: CountryVO.DEFAULT

        useCase.saveSelectedCountryCode(selected)
        _uiState.update { it.selectCountry(selected) }
        if (preferredCode != selected.code) {
            tunnelManager.setState(VpnTunnelState.DOWN)
        }
    }

    private suspend fun switchToFree() {
        useCase.repo.setFreeMode(true)
        // сбросить тип трафика (индекс 0)
        useCase.saveSelectedProxyType(0)

        // The sheet is closed and the connect button enabled along with the switch, even if the
        // account was blocked.
        _uiState.update { model ->
            model.copy(
                subscriptionStatus = Subscription.FREE,
                isConnectButtonEnabled = true,
                showSwitchToFreeDialog = false,
                selectedProxyTypeIndex = 0
            )
        }
    }

    private suspend fun toggleLanguage() {
        // Only "ru" switches to "en". Any other stored value, "en" included, becomes "ru".
        val newLang = if (useCase.languageStore.getLanguage() == "ru") "en" else "ru"
        val editor = useCase.languageStore.prefs.edit()
        editor.putString("language", newLang)
        // apply writes the preference asynchronously; the event is sent right after, without
        // waiting for the disk write.
        editor.apply()
        _events.emit(Event.LanguageChanged)
    }
}

/**
 * Saves the country and always brings the tunnel down, even when the same country is picked again.
 * Only then is the selection written into the state.
 */
internal suspend fun selectCountry(
    model: CommonMainViewModel,
    vo: CountryVO
): Unit {
    model.useCase.saveSelectedCountryCode(vo)
    model.tunnelManager.setState(VpnTunnelState.DOWN, null)
    // Retries until the state has not changed between the read and the write, so a concurrent
    // update is not overwritten.
    while (true) {
        val current = model._uiState.value
        if (model._uiState.compareAndSet(current, current.selectCountry(vo))) {
            break
        }
    }
}

internal suspend fun selectProxyType(
    model: CommonMainViewModel,
    proxyType: SelectProxyType
): Unit {
    // The saved index is what syncVpnListToggleIfSupported reads back later. The tunnel goes down
    // on every selection, even an unchanged one.
    model.useCase.saveSelectedProxyType(proxyType.index)
    model.tunnelManager.setState(VpnTunnelState.DOWN, null)
    while (true) {
        val current = model._uiState.value
        // Only the proxy type index changes. The compare-and-set retries if the value read went
        // stale.
        val updated = current.copy(selectedProxyTypeIndex = proxyType.index)
        if (model._uiState.compareAndSet(current, updated)) {
            break
        }
    }
}
