/*
 * Runs the key rebind screen: onAction launches one coroutine per intent in viewModelScope, and
 * rebindAction turns the UseCase result into toasts, an app update route or a move to the main
 * screen. UI state and one-shot events go out through two StateFlows that the screen collects
 * separately.
 */
package online.calsarex.client.android.keyrebind.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.keyrebind.domain.UseCase
import online.calsarex.client.android.keyrebind.navigation.KeyRebindNavigator
import online.calsarex.client.android.keyrebind.navigation.RebindNavCommand
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.network.ErrorReason
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.util.ContextUtils

import ulta.android.client.R

class ViewModel(
    private val routeNavigator: KeyRebindNavigator,
    private val useCase: UseCase,
    private val ctxUtils: ContextUtils,
    private val repo: RemoteConfigRepository,
): androidx.lifecycle.ViewModel() {

    private val _uiState = MutableStateFlow(UiState(false))
    val uiState = _uiState.asStateFlow()

    /**
     * A StateFlow keeps only its latest value and skips an emit equal to it, so Event.None marks
     * that no event is pending.
     */
    private val _events = MutableStateFlow <Event> (Event.None)
    val events = _events.asStateFlow()

    fun onAction(intent: UiIntent) {
        viewModelScope.launch {
            when (intent) {
                UiIntent.RebindKeyClicked -> rebindAction()
                UiIntent.OpenKeyBotClicked -> openKeyBot()
                UiIntent.ExitClicked -> closeApp()
            }
        }
    }

    // Each one-shot event is followed by Event.None so the same event can be emitted again
    private suspend fun openKeyBot() {
        _events.emit(Event.OpenKeyBot)
        // The 100 ms pause gives collectors a chance to read the event before None replaces it.
        delay(100)
        _events.emit(Event.None)
    }

    private suspend fun rebindAction() {
        // The button stays off for the whole request. Every result branch falls through to the
        // reset at the end.
        _uiState.update { it.copy(isRebinding = true) }

        val result = useCase.rebindKey()

        when (result) {
            is NetworkResult.Success -> {
                _events.emit(Event.Toast(R.string.key_rebind_done))
                delay(100)
                _events.emit(Event.None)
                routeNavigator.sendNavigationCommand(RebindNavCommand.NavToMain)
            }
            is NetworkResult.Error -> {
                when (result.reason) {
                    ErrorReason.APP_UPDATE_REQUIRED -> {
                        // For APP_UPDATE_REQUIRED the message is read as the update URL, and !!
                        // throws if it is null.
                        val updateUrl = result.message!!
                        routeNavigator.sendNavigationCommand(NavCommand.AppUpdate(updateUrl))
                    }
                    else -> {
                        _events.emit(Event.Toast(R.string.key_rebind_error))
                        delay(100)
                        _events.emit(Event.None)
                    }
                }
            }
            is NetworkResult.Failure -> {
                // This includes the code 999 result Api returns when the request throws.
                _events.emit(Event.Toast(R.string.key_rebind_fail))
                delay(100)
                _events.emit(Event.None)
            }
        }

        // Also reached after either navigation command; if useCase.rebindKey or the !! above
        // throws, this line is skipped and isRebinding stays true.
        _uiState.update { it.copy(isRebinding = false) }
    }

    private suspend fun closeApp() {
        // CloseApp is not reset to None, so it remains the current event.
        _events.emit(Event.CloseApp)
    }
}
