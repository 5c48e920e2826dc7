// These bodies use non-public members of the classes they were written for.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlinx.coroutines.flow.internal.SubscriptionCountStateFlow
import kotlinx.coroutines.isActive
import online.calsarex.client.android.core.LoginInfo
import online.calsarex.client.android.login.LoginDTO
import online.calsarex.client.android.login.LoginMapper
import online.calsarex.client.android.login.QuickLoginUseCase
import online.calsarex.client.android.main.peremen.PeremenMainViewModel
import online.calsarex.client.android.network.NetworkResult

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
