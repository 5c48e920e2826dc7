package online.calsarex.client.android.core

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow

sealed class Event {
    object None : Event()

    /**
     * Событие для отображения Toast
     */
    data class Toast(
        /**
         * String resource id of the message. Equality and hash depend only on this id, so two toasts
         * with the same id are equal.
         */
        val messageRes: Int
    ) : Event()

    object OpenKeyBot : Event()

    object OpenTgChannel : Event()

    object LanguageChanged : Event()

    object CloseApp : Event()
}

// Sends a one-shot event, then None, so that a StateFlow takes the same event again later.
suspend fun MutableSharedFlow<Event>.updateEvent(event: Event) {
    emit(event)
    delay(100)
    emit(Event.None)
}
