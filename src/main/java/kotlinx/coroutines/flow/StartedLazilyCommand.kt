// These bodies use non-public members of the classes they were written for.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.flow

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlinx.coroutines.flow.internal.SubscriptionCountStateFlow
import kotlinx.coroutines.isActive
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.LoginInfo
import online.calsarex.client.android.core.VpnConfig
import online.calsarex.client.android.login.LoginDTO
import online.calsarex.client.android.login.LoginMapper
import online.calsarex.client.android.login.LoginNavCommand.NavToMain
import online.calsarex.client.android.login.MagicViewModel
import online.calsarex.client.android.login.QuickLoginUseCase
import online.calsarex.client.android.main.CommonMainState
import online.calsarex.client.android.main.CommonMainViewModel
import online.calsarex.client.android.main.peremen.PeremenMainViewModel
import online.calsarex.client.android.main.presentation.base.MainAction.SelectProxyType
import online.calsarex.client.android.main.presentation.model.CountryVO
import online.calsarex.client.android.navigation.NavCommand.AppUpdate
import online.calsarex.client.android.navigation.NavCommand.KeyRebind
import online.calsarex.client.android.network.NetworkResult
import ulta.android.client.R
import vpn.core.tunnel.VpnTunnelState

internal suspend fun collectSubscriptionCount(
    impl: SubscriptionCountStateFlow,
    collector: FlowCollector<Any?>
): Unit {
    // A Ref holder lets the collecting lambda change this flag.
    val started = Ref.BooleanRef()
    // Emits START once, on the first subscriber; collecting never completes.
    impl.collect { count ->
        if (count > 0 && !started.element) {
            started.element = true
            collector.emit(SharingCommand.START)
        }
    }
}

internal suspend fun collectToProducer(
    flow: ChannelFlow<Any?>,
    scope: ProducerScope<Any?>
): Unit {
    flow.collectTo(scope)
}

internal suspend fun flowCollectOperator(
    operator: ChannelFlowOperator<Any?, Any?>,
    collector: FlowCollector<Any?>
): Unit {
    operator.flowCollect(collector)
}

internal suspend fun emitValue(
    collector: FlowCollector<Any?>,
    value: Any?
): Unit {
    collector.emit(value)
}

internal suspend fun saveSelectedProxyingType(
    preferences: MutablePreferences,
    repository: DataStoreRepository,
    newType: Int
): Unit {
    val key = repository.selectedProxyingType
    // Stored as its decimal text, for example 2 becomes "2".
    val value = newType.toString()
    preferences.set(
        key,
        value
    )
}

internal suspend fun loginWithApiKey(
    model: MagicViewModel,
    config: VpnConfig
): Unit {
    val apiKey = config.apiKey
    val repository = model.useCase.repo

    fun updateState(error: Int?) {
        while (true) {
            val current = model._uiState.value
            val updated = current.copy(current.component1(), false, error)
            // Retries until no concurrent update slipped in between read and write. Keeps
            // component1, sets the second field to false and the third to the error.
            if (model._uiState.compareAndSet(current, updated)) {
                break
            }
        }
    }

    // The key is stored before the account request, so it stays saved even when the request fails.
    repository.dataStore.edit { preferences ->
        preferences[repository.apiKey] = apiKey
    }
    val result = model.useCase.getAccountData(apiKey)
    when (result) {
        is NetworkResult.Success -> {
            repository.saveLoginData(result.data)
            model.routeNavigator.sendNavigationCommand(NavToMain)
            updateState(null)
        }
        is NetworkResult.Error -> {
            // Dispatch is by enum declaration position, so reordering the reason enum changes
            // which branch runs.
            when (result.reason.ordinal) {
                // Throws if message is null, and this branch leaves _uiState as it is.
                0 -> model.routeNavigator.sendNavigationCommand(AppUpdate(result.message!!))
                7 -> {
                    model.routeNavigator.sendNavigationCommand(KeyRebind)
                    updateState(null)
                }
                else -> updateState(R.string.error_invalid_credentials)
            }
        }
        is NetworkResult.Failure -> {
            updateState(R.string.error_server)
        }
    }
}

internal suspend fun quickLogin(
    qluc: QuickLoginUseCase,
    deviceId: String
): NetworkResult<LoginInfo?> {
    val result = qluc.api.checkQuickLogin(deviceId)
    return when (result) {
        is NetworkResult.Error -> NetworkResult.Error(
            result.reason,
            result.message
        )
        is NetworkResult.Failure -> NetworkResult.Failure(
            result.code,
            result.body
        )
        is NetworkResult.Success -> {
            val data = result.data
            val info = if (data != null) {
                LoginMapper.map(
                    data as LoginDTO
                )
            } else {
                null
            }
            NetworkResult.Success(data = info)
        }
    }
}

internal suspend fun selectCountry(
    model: CommonMainViewModel,
    vo: CountryVO
): Unit {
    model.useCase.saveSelectedCountryCode(vo)
    // The tunnel is brought down before the new country shows in the UI state.
    model.tunnelManager.setState(VpnTunnelState.DOWN, null)
    while (true) {
        val current = model._uiState.value
        // Retries the compare-and-set until no concurrent update has replaced the value it read.
        if (model._uiState.compareAndSet(current, current.selectCountry(vo))) {
            break
        }
    }
}

internal suspend fun selectProxyType(
    model: CommonMainViewModel,
    proxyType: SelectProxyType
): Unit {
    model.useCase.saveSelectedProxyType(proxyType.index)
    // The tunnel is brought down before the new proxy type shows in the UI state.
    model.tunnelManager.setState(VpnTunnelState.DOWN, null)
    while (true) {
        val current = model._uiState.value
        val component1 = current.component1()
        val component2 = current.component2()
        val component3 = current.component3()
        val component4 = current.component4()
        val component5 = current.component5()
        val component6 = current.component6()
        val component7 = current.component7()
        val component8 = current.component8()
        val component9 = current.component9()
        val component10 = current.component10()
        val component11 = current.component11()
        // Only the twelfth field changes. The others are copied from the value read, and the
        // compare-and-set retries if that value went stale.
        val component12 = proxyType.index
        val component13 = current.component13()
        val component14 = current.component14()
        val component15 = current.component15()
        val component16 = current.component16()
        val component17 = current.component17()
        val component18 = current.component18()
        val component19 = current.component19()
        val updated = CommonMainState(
            component1,
            component2,
            component3,
            component4,
            component5,
            component6,
            component7,
            component8,
            component9,
            component10,
            component11,
            component12,
            component13,
            component14,
            component15,
            component16,
            component17,
            component18,
            component19
        )
        if (model._uiState.compareAndSet(current, updated)) {
            break
        }
    }
}

internal suspend fun keepAliveRemainMillis(
    backgroundScope: CoroutineScope,
    model: PeremenMainViewModel
): Unit {
    while (backgroundScope.isActive) {
        // The first save comes a full minute after start. Cancelling the scope ends the loop
        // during the delay.
        delay(60_000L)
        model.saveRemainMillisIfGuest()
    }
}
