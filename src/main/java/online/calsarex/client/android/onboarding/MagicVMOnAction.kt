/*
 * Handlers for MagicVM actions, called from inside its viewModelScope coroutine.
 */
package online.calsarex.client.android.onboarding

import kotlinx.coroutines.delay
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.navigation.LoginGraph

internal suspend fun MagicVM.onActionLogin() {
    repo.saveNotFirstStart()
    routeNavigator.navigateToRoute(LoginGraph.INSTANCE)
}

internal suspend fun MagicVM.onActionOpenTgChannel() {
    _events.emit(Event.OpenTgChannel)
    // Resetting to None after 2000 ms lets the same event be set again later, because a StateFlow
    // ignores a value equal to its current one.
    delay(2000)
    _events.emit(Event.None)
}

internal suspend fun MagicVM.onActionOpenKeyBot() {
    _events.emit(Event.OpenKeyBot)
    delay(2000)
    _events.emit(Event.None)
}
