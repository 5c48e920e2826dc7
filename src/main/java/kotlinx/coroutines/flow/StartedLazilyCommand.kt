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
import online.calsarex.client.android.main.peremen.PeremenMainViewModel

internal suspend fun collectSubscriptionCount(
    impl: SubscriptionCountStateFlow,
    collector: FlowCollector<Any?>
): Unit {
    val started = Ref.BooleanRef()
    // Emits START once, on the first subscriber; collecting never completes.
    impl.collect { count ->
        if (count > 0 && !started.element) {
            // The flag is set before emitting and never reset, so a count that drops to zero and
            // rises again emits nothing more.
            started.element = true
            collector.emit(SharingCommand.START)
        }
    }
}

internal suspend fun collectToProducer(
    flow: ChannelFlow<Any?>,
    scope: ProducerScope<Any?>
): Unit {
    // Forwards to the channel flow's own collectTo, which the file-level suppression lets this
    // code call.
    flow.collectTo(scope)
}

internal suspend fun flowCollectOperator(
    operator: ChannelFlowOperator<Any?, Any?>,
    collector: FlowCollector<Any?>
): Unit {
    // Forwards the collector unchanged to the operator's flowCollect.
    operator.flowCollect(collector)
}

internal suspend fun emitValue(
    collector: FlowCollector<Any?>,
    value: Any?
): Unit {
    collector.emit(value)
}

internal suspend fun keepAliveRemainMillis(
    backgroundScope: CoroutineScope,
    model: PeremenMainViewModel
): Unit {
    // Stops when the scope is cancelled; a cancellation during the delay ends the loop too, since
    // delay throws rather than returning.
    while (backgroundScope.isActive) {
        // The first call comes only after a full minute, then once per minute.
        delay(60_000L)
        model.saveRemainMillisIfGuest()
    }
}
