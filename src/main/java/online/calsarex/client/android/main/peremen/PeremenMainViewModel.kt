/*
 * Drives the main screen's bottom bar and connect button from two inputs: the account's
 * subscription state and the VPN tunnel state. On init it fetches account info and maps it to a
 * subscription status. If that status is Guest, it sets up the guest free time, then follows the
 * tunnel state flow for the rest of the scope. Each change to status or tunnel state calls
 * restartTimersIfNeeded, which replaces the tick and save jobs, and updateUiStateFromStatus, which
 * rebuilds the timer and button state. Guest free time counts down only while the tunnel is up, is
 * stored per calendar day, and stops the tunnel when it reaches zero.
 */
package online.calsarex.client.android.main.peremen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import online.calsarex.client.android.changeserver.domain.UseCase
import online.calsarex.client.android.core.FeatureFlagsManager
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.main.domain.MainUseCase
import online.calsarex.client.android.main.domain.Status
import online.calsarex.client.android.main.navigation.MainDailyLimitDestination
import online.calsarex.client.android.main.navigation.MainPremiumAdDestination
import online.calsarex.client.android.main.navigation.MainPremiumAppliedNotificationDestination
import online.calsarex.client.android.main.navigation.MainSubscriptionExpiredDestination
import online.calsarex.client.android.main.presentation.base.BaseMainViewModel
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.navigation.AppUpdateDestination
import online.calsarex.client.android.navigation.KeyRebindGraph
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.network.ErrorReason
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.util.ContextUtils
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import ulta.android.client.R
import vpn.core.tunnel.VpnTunnelState

/**
 * The mutable fields below are written from viewModelScope coroutines, while the save loop reads
 * the status on the IO dispatcher.
 */
class PeremenMainViewModel(
    override val routeNavigator: RouteNavigator,
    muc: MainUseCase,
    gruc: GuestRoleUseCase,
    uc: UseCase,
    tm: TunnelManager,
    ctxUtils: ContextUtils,
    ffm: FeatureFlagsManager,
    remoteConfig: RemoteConfigRepository
) : BaseMainViewModel<PeremenMainScreenState>(routeNavigator, muc, gruc, uc, tm, ctxUtils, ffm, remoteConfig) {

    /**
     * The last tunnel state seen from the flow; guest time ticks only while it is UP.
     */
    var currentTunnelState: VpnTunnelState = VpnTunnelState.DOWN
    /**
     * Every UI rebuild reads this. It stays Empty until account info loads, and Guest carries the
     * remaining free millis.
     */
    var currentSubscriptionStatus: PeremenSubscriptionStatus = PeremenSubscriptionStatus.Empty
    /**
     * The countdown or refresh loop, cancelled and replaced on each restartTimersIfNeeded call.
     */
    var bottomBarTimerJob: Job? = null
    /**
     * Periodic saving of guest millis, present only while a guest is connected with time left.
     */
    var saveRemainMillisJob: Job? = null
    /**
     * False when the account status is BLOCKED; it gates the connect button for every status.
     */
    var accountConnectEnabled: Boolean = false

    override fun onInit() {
        _uiState.update { cur -> cur.copy(errorMessage = null) }
        // The collect at the end suspends for the life of the scope, so tunnel states are handled
        // only after account data and guest time are in place.
        viewModelScope.launch {
            loadUserData()
            // loadUserData only yields Guest(0L); the real remaining time is read here.
            if (currentSubscriptionStatus is PeremenSubscriptionStatus.Guest) {
                setupGuestFreeTime()
            }
            tunnelManager.tunnelState.collect { state -> tunnelStateChanged(state) }
        }
    }

    /**
     * The banner checks run on the IO dispatcher each time the screen starts.
     */
    override fun onStart() {
        viewModelScope.launch(Dispatchers.IO) {
            navigateIfStartupBannerNeeded()
        }
    }

    /**
     * Stops both loops; other coroutines end together with viewModelScope.
     */
    override fun onCleared() {
        bottomBarTimerJob?.cancel()
        saveRemainMillisJob?.cancel()
    }

    private suspend fun loadUserData() {
        when (val result = useCase.getAccountInfo()) {
            is NetworkResult.Success -> {
                val nowMillis = System.currentTimeMillis()
                val expiredDateSeconds = result.data.paidUntil
                // Despite the name, this value is in seconds, e.g. 90,000.
                val daysLeft = expiredDateSeconds - (nowMillis / 1000)
                // Converts to whole days and rounds a partial day up: 90,000 s gives 1 + 1 = 2.
                // toDays truncates toward zero, so -100 s gives 0 + 1 = 1, which the let forces to
                // -1. Any past date therefore ends at -1 or below.
                val daysLeftSafe = (TimeUnit.SECONDS.toDays(daysLeft).toInt() + 1).let { d -> if (daysLeft < 0 && d > -1) -1 else d }
                accountConnectEnabled = result.data.status != Status.BLOCKED
                // PAID and TRIAL win whatever the date. Only other statuses with a past date
                // become Expired, and the rest start as Guest with zero time.
                currentSubscriptionStatus = when {
                    result.data.status == Status.PAID -> PeremenSubscriptionStatus.Premium(expiredDateSeconds)
                    result.data.status == Status.TRIAL -> PeremenSubscriptionStatus.Trial(expiredDateSeconds)
                    daysLeftSafe < 0 -> PeremenSubscriptionStatus.Expired
                    else -> PeremenSubscriptionStatus.Guest(0L)
                }
                updateUiStateFromStatus()
                restartTimersIfNeeded()
                // A blocked account forces the tunnel down.
                if (!accountConnectEnabled) {
                    tunnelManager.setState(VpnTunnelState.DOWN, null)
                }
            }

            is NetworkResult.Error -> when (result.reason) {
                ErrorReason.OUTDATED_APP -> {
                    routeNavigator.navigateToRoute(AppUpdateDestination(result.message ?: ""))
                }

                ErrorReason.KEY_NOT_EXIST -> {
                    routeNavigator.navigateToRoute(KeyRebindGraph.INSTANCE)
                }

                else -> {}
            }

            is NetworkResult.Failure -> {}
        }
    }

    /**
     * Checks in a fixed priority and navigates to at most one banner per call, returning whether
     * it did.
     */
    private suspend fun navigateIfStartupBannerNeeded(): Boolean {
        if (useCase.shouldShowPremiumAppliedNotification()) {
            routeNavigator.navigateToRoute(MainPremiumAppliedNotificationDestination)
            return true
        }
        if (useCase.shouldShowPremiumAd()) {
            routeNavigator.navigateToRoute(MainPremiumAdDestination)
            return true
        }
        if (useCase.shouldShowPremiumExpiredNotification()) {
            routeNavigator.navigateToRoute(MainSubscriptionExpiredDestination)
            return true
        }
        if (useCase.shouldShowDailyLimitNotification()) {
            routeNavigator.navigateToRoute(MainDailyLimitDestination)
            return true
        }
        return false
    }

    override fun initialState(): PeremenMainScreenState = PeremenMainScreenState(
        connectionState = ConnectionState.DOWN,
        errorMessage = "",
        timer = PeremenMainScreenState.BottomBarUiState.Empty,
        list = emptyList(),
        selectedModeIndex = 0,
        isConnectEnabled = false
    )

    /**
     * Cancels before deciding, so at most one tick job exists. A guest ticks every second only
     * while connected with time left. Trial and premium refresh every minute so the day and minute
     * labels stay current, and every other case gets no job.
     */
    fun restartTimersIfNeeded() {
        bottomBarTimerJob?.cancel()
        val shouldRunGuestTick = currentSubscriptionStatus is PeremenSubscriptionStatus.Guest &&
                currentTunnelState == VpnTunnelState.UP &&
                ((currentSubscriptionStatus as PeremenSubscriptionStatus.Guest).availableFreeMillis > 0L)
            val shouldRunPremiumTick = currentSubscriptionStatus is PeremenSubscriptionStatus.Trial ||
                currentSubscriptionStatus is PeremenSubscriptionStatus.Premium
            val tickDelay = when {
                shouldRunGuestTick -> 1000L
                shouldRunPremiumTick -> 60_000L
                else -> null
            }
            bottomBarTimerJob = tickDelay?.let { d ->
                // On the main thread, like every other write of currentSubscriptionStatus.
                viewModelScope.launch {
                    while (isActive) {
                        delay(d)
                        // The status is re-read on each tick because other coroutines may have
                        // replaced it.
                        val current = currentSubscriptionStatus
                        if (current is PeremenSubscriptionStatus.Guest) {
                            if (currentTunnelState == VpnTunnelState.UP && current.availableFreeMillis > 0L) {
                                // Subtracts the tick length without going below zero: Guest(2,500)
                                // goes to 1,500, then 500, then 0, and the zero reaches
                                // stopTunnelWhenGuestTimeExhausted.
                                val left = (current.availableFreeMillis - d).coerceAtLeast(0L)
                                currentSubscriptionStatus = PeremenSubscriptionStatus.Guest(left)
                                updateUiStateFromStatus()
                                stopTunnelWhenGuestTimeExhausted(left)
                            }
                        } else if (current is PeremenSubscriptionStatus.Trial || current is PeremenSubscriptionStatus.Premium) {
                            updateUiStateFromStatus()
                        }
                    }
                }
            }
            saveRemainMillisJob?.cancel()
            // Uses the same guest-connected condition as the tick. It saves at once and then every
            // 10 s, so the stored value trails the counter by at most about 10 s.
            saveRemainMillisJob = if (currentSubscriptionStatus is PeremenSubscriptionStatus.Guest &&
                currentTunnelState == VpnTunnelState.UP &&
                ((currentSubscriptionStatus as PeremenSubscriptionStatus.Guest).availableFreeMillis > 0L)
            ) {
                viewModelScope.launch(Dispatchers.IO) {
                    saveRemainMillisIfGuest()
                    while (isActive) {
                        delay(10_000L)
                        saveRemainMillisIfGuest()
                    }
                }
            } else {
                null
            }
    }

    /**
     * Each emission launches its own coroutine, which records the tunnel state before acting on
     * it.
     */
    private fun tunnelStateChanged(state: VpnTunnelState) {
        viewModelScope.launch {
            currentTunnelState = state
            val isGuest = guestRoleUseCase.repo.isGuestMode()
            // Anything other than a guest disconnect only needs the timers rechecked.
            if (!isGuest || state != VpnTunnelState.DOWN) {
                restartTimersIfNeeded()
                return@launch
            }
            // Отключение в гостевом режиме
            saveRemainMillisJob?.cancel()
            saveRemainMillisJob = null
            // Saves the last counted value, then reads it back and clamps it to the configured
            // total. For example, 30 minutes gives 1,800,000 ms.
            saveRemainMillisIfGuest()
            val totalMillis = remoteConfig.getFreeTimeMinutes() * 60_000L
            val left = guestRoleUseCase.repo.getGuestFreeMillis(guestRoleUseCase.remoteConfig.getFreeTimeMinutes() * 60_000L)
            val clamped = left.coerceIn(0L, totalMillis)
            currentSubscriptionStatus = PeremenSubscriptionStatus.Guest(clamped)
            updateUiStateFromStatus()
            restartTimersIfNeeded()
        }
    }

    /**
     * If the stored time was saved on today's date in the system time zone, returns it clamped to
     * 0..total. Otherwise it records today and stores the full total.
     */
    suspend fun loadRemainingGuestMillis(): Long {
        val totalMillis = remoteConfig.getFreeTimeMinutes() * 60_000L
        val today = LocalDate.now(ZoneId.systemDefault()).toEpochDay()
        val savedDay = guestRoleUseCase.repo.getGuestFreeEpochDay()
        if (savedDay == today) {
            val left = guestRoleUseCase.repo.getGuestFreeMillis(guestRoleUseCase.remoteConfig.getFreeTimeMinutes() * 60_000L)
            return left.coerceIn(0L, totalMillis)
        }
        // A new day starts with the full free time
        guestRoleUseCase.repo.saveGuestFreeEpochDay(today)
        guestRoleUseCase.saveGuestFreeTimeMillis(totalMillis)
        return totalMillis
    }

    fun updateUiStateFromStatus() {
        val status = currentSubscriptionStatus
        val nowMillis = System.currentTimeMillis()
        // Formats a plural resource, passing the quantity both as the plural selector and as the
        // format argument.
        val plural = { resId: Int, qty: Int -> ctxUtils.getQuantityStringWithNewContext(resId, qty, qty) }
            val timerState = when (status) {
                is PeremenSubscriptionStatus.Guest -> {
                    val remaining = status.availableFreeMillis
                    // At zero, the limit label replaces the time text.
                    if (remaining <= 0L) PeremenMainScreenState.BottomBarUiState.Timer(
                        mode = PeremenMainScreenState.BottomBarUiState.Mode.GUEST,
                        titleText = ctxUtils.getStringWithNewContext(R.string.peremen_main_screen_timer_limit_label),
                        timeText = null,
                        isOrange = false
                    ) else {
                        // Minutes are not split into hours: 605,000 ms becomes 605 s and "10:05",
                        // and two hours shows "120:00". The bar turns orange below ten minutes, so
                        // 605,000 ms is not orange.
                        val totalSeconds = remaining / 1000L
                        val mm = totalSeconds / 60L
                        val ss = totalSeconds % 60L
                        val time = String.format("%02d:%02d", mm, ss)
                        PeremenMainScreenState.BottomBarUiState.Timer(
                            mode = PeremenMainScreenState.BottomBarUiState.Mode.GUEST,
                            titleText = ctxUtils.getStringWithNewContext(R.string.peremen_main_screen_timer_label),
                            timeText = time,
                            isOrange = remaining < 10 * 60_000L
                        )
                    }
                }
                is PeremenSubscriptionStatus.Expired -> PeremenMainScreenState.BottomBarUiState.Expired
                is PeremenSubscriptionStatus.Premium -> {
                    val diff = status.paidUntilSeconds - (nowMillis / 1000)
                    // Uses the same day rounding as loadUserData.
                    val days = (TimeUnit.SECONDS.toDays(diff).toInt() + 1).let { d -> if (diff < 0 && d > -1) -1 else d }
                    // Shown only with fewer than 8 days. With 6.5 days left, 6 + 1 = 7 and the bar
                    // shows; with 7.2 days the result is 8 and the bar is Empty. A past date
                    // yields -1, which is shown as 0.
                    if (days < 8) {
                        val shownDays = days.coerceAtLeast(0)
                        val title = plural(R.plurals.peremen_left_days_label_1, shownDays)
                        val time = plural(R.plurals.peremen_left_days_label_2, shownDays)
                        PeremenMainScreenState.BottomBarUiState.Timer(
                            mode = PeremenMainScreenState.BottomBarUiState.Mode.PREMIUM,
                            titleText = title,
                            timeText = time,
                            isOrange = true
                        )
                    } else PeremenMainScreenState.BottomBarUiState.Empty
                }
                is PeremenSubscriptionStatus.Trial -> {
                    var remainingMs = status.paidUntilSeconds * 1000 - nowMillis
                    if (remainingMs < 0) remainingMs = 0
                    // Shown only from 1 ms up to exactly 24 hours. An ended trial, clamped to 0,
                    // or a longer one leaves the bar Empty.
                    if (remainingMs < 1L || remainingMs >= 86_400_001L) PeremenMainScreenState.BottomBarUiState.Empty else {
                        val title = ctxUtils.getStringWithNewContext(R.string.peremen_left_time_title)
                        // Both values round up: 61,000 ms gives 2 minutes, and 3,600,001 ms gives
                        // 2 hours. Under one hour the minute label is used.
                        val mins = (remainingMs + 59_999L) / 60_000L
                        val hours = (remainingMs + 3_599_999L) / 3_600_000L
                        val time = if (remainingMs < 3_600_000L) plural(R.plurals.peremen_trial_left_minutes_label, mins.toInt()) else plural(R.plurals.peremen_trial_left_hours_label, hours.toInt())
                        // Orange at 20 minutes or less.
                        val isPremiumOrange = remainingMs <= 20 * 60_000L
                        PeremenMainScreenState.BottomBarUiState.Timer(
                            mode = PeremenMainScreenState.BottomBarUiState.Mode.TRIAL,
                            titleText = title,
                            timeText = time,
                            isOrange = isPremiumOrange
                        )
                    }
                }
                PeremenSubscriptionStatus.Empty -> PeremenMainScreenState.BottomBarUiState.Empty
            }
        // A guest also needs time left. Every state follows the blocked check.
        val buttonEnabled = when (status) {
            is PeremenSubscriptionStatus.Guest -> status.availableFreeMillis > 0L && accountConnectEnabled
            else -> accountConnectEnabled
        }
        // Writes the button state and the timer in a single update.
        _uiState.update { cur ->
            cur.copy(isConnectEnabled = buttonEnabled).copy(timer = timerState)
        }
    }

    /**
     * Enables guest mode, then loads today's remaining time and starts the timers from it.
     */
    private suspend fun setupGuestFreeTime() {
        guestRoleUseCase.setGuestMode(true)
        val remaining = loadRemainingGuestMillis()
        currentSubscriptionStatus = PeremenSubscriptionStatus.Guest(remaining)
        updateUiStateFromStatus()
        restartTimersIfNeeded()
    }

    /**
     * Acts only when time is used up while connected. It stores zero before asking the tunnel
     * manager to go down.
     */
    suspend fun stopTunnelWhenGuestTimeExhausted(left: Long) {
        if (left <= 0L && currentTunnelState == VpnTunnelState.UP) {
            guestRoleUseCase.saveGuestFreeTimeMillis(0L)
            tunnelManager.setState(VpnTunnelState.DOWN, null)
        }
    }

    /**
     * Works on a snapshot of the status. Non-guest statuses save nothing, and negative values are
     * stored as 0.
     */
    private suspend fun saveRemainMillisIfGuest() {
        val s = currentSubscriptionStatus
        if (s is PeremenSubscriptionStatus.Guest) {
            val toSave = s.availableFreeMillis.coerceAtLeast(0L)
            guestRoleUseCase.saveGuestFreeTimeMillis(toSave)
        }
    }

    /**
     * Returns the state with the current VPN list and a selected index that fits that list.
     */
    override suspend fun syncVpnListToggleIfSupported(state: PeremenMainScreenState): PeremenMainScreenState {
        val vpnList = useCase.getVpnList()
        var selectedIndex = useCase.repo.getSelectedProxyTypeIndex()
        // A stored index outside the current list falls back to the first entry
        if (selectedIndex > vpnList.lastIndex) {
            // With an empty list lastIndex is -1, so even a stored 0 is rewritten here.
            useCase.saveSelectedProxyType(0)
            selectedIndex = 0
        }
        return state.copy(list = vpnList, selectedModeIndex = selectedIndex)
    }
}
