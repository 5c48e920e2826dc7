/*
 * Runs the magic-code onboarding screen's logic. onAction starts a coroutine in viewModelScope and
 * hands each action to an extension handler. Handlers either navigate or set a short-lived Event
 * in _events, which the screen watches.
 */
package online.calsarex.client.android.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.util.ContextUtils

class MagicVM(
    val repo: DataStoreRepository,
    val remoteConfigRepository: RemoteConfigRepository,
    val routeNavigator: RouteNavigator,
    val ctxUtils: ContextUtils,
) : ViewModel() {
    /**
     * Public so handlers in another file can emit to it. It starts at Event.None, so the screen
     * runs no effect until an action sets an event.
     */
    val _events = MutableStateFlow<Event>(Event.None)
    val events = _events.asStateFlow()

    /**
     * Each call launches its own coroutine, so quick repeated taps can run handlers at the same
     * time and interleave their emissions.
     */
    fun onAction(action: MagicAction) {
        viewModelScope.launch {
            when (action) {
                MagicAction.NavToLogin -> onActionLogin()
                MagicAction.OpenTgChannel -> onActionOpenTgChannel()
                MagicAction.OpenKeyBot -> onActionOpenKeyBot()
            }
        }
    }
}
