/*
 * Drives the magic-code login screen: edits update the state flow, and a submitted code is decoded
 * and, if valid, used in a coroutine that stores the key, fetches account data and routes to the
 * main, update or key-rebind screen. UI state and one-shot events are exposed as read-only views
 * of private mutable flows, and the loading flag is raised before that coroutine starts.
 */
package online.calsarex.client.android.login

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.VpnConfig
import online.calsarex.client.android.login.LoginNavCommand.NavToMain
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.NavCommand.AppUpdate
import online.calsarex.client.android.navigation.NavCommand.KeyRebind
import online.calsarex.client.android.network.ErrorReason
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.util.ContextUtils
import ulta.android.client.R

class MagicViewModel(
    private val routeNavigator: LoginNavigator,
    private val useCase: MagicUseCase,
    private val ctxUtils: ContextUtils
) : ViewModel() {

    /**
     * Starts with an empty code, no loading and no error.
     */
    private val _uiState = MutableStateFlow(MagicCodeState("", false, null))
    val uiState = _uiState.asStateFlow()

    /**
     * A StateFlow drops a value equal to its current one, so each event is reset to None
     * afterwards to let the same event fire again.
     */
    private val _events = MutableStateFlow<Event>(Event.None)
    val events = _events.asStateFlow()

    // A code that does not decode shows the error at once; a decoded one logs in.
    fun onAction(action: MagicCodeAction) {
        when (action) {
            is MagicCodeAction.EditCode -> _uiState.update { it.copy(code = action.code) }
            is MagicCodeAction.NavToMain -> {
                val config = useCase.decoder.decode(action.code)
                if (config == null) {
                    // No request is made and isLoading stays as it was.
                    _uiState.update { it.copy(errorMessageRes = R.string.error_invalid_credentials) }
                } else {
                    _uiState.update { it.copy(isLoading = true) }
                    // Launched in viewModelScope, so the login is cancelled if the view model is
                    // cleared.
                    viewModelScope.launch { loginWithApiKey(config) }
                }
            }
            MagicCodeAction.OpenTgChannel -> openTgChannel()
            MagicCodeAction.OpenKeyBot -> openKeyBot()
            MagicCodeAction.OpenSupportFeature -> routeNavigator.sendNavigationCommand(NavCommand.NavigateToSupport)
        }
    }

    private suspend fun loginWithApiKey(
        config: VpnConfig
    ): Unit {
        val apiKey = config.apiKey
        val repository = useCase.repo

        // Ends loading and sets or clears the error in a single state update.
        fun updateState(error: Int?) {
            _uiState.update { it.copy(isLoading = false, errorMessageRes = error) }
        }

        // The decoded key is stored before the request, so it remains saved whatever the outcome.
        repository.dataStore.edit { preferences ->
            preferences[repository.apiKey] = apiKey
        }
        // The API key is what is sent as the magic argument.
        val result = useCase.getAccountData(apiKey)
        when (result) {
            is NetworkResult.Success -> {
                // Login data is saved before navigation is requested.
                repository.saveLoginData(result.data)
                routeNavigator.sendNavigationCommand(NavToMain)
                updateState(null)
            }
            is NetworkResult.Error -> {
                when (result.reason) {
                    // The server's message is handed to the update screen.
                    ErrorReason.APP_UPDATE_REQUIRED -> routeNavigator.sendNavigationCommand(AppUpdate(result.message!!))
                    // Too many bound keys sends the user to rebind and clears any earlier error.
                    ErrorReason.KEY_LIMIT_EXCEEDED -> {
                        routeNavigator.sendNavigationCommand(KeyRebind)
                        updateState(null)
                    }
                    else -> updateState(R.string.error_invalid_credentials)
                }
            }
            is NetworkResult.Failure -> {
                // A Failure shows the server error, while any Error reason other than the two
                // above shows the invalid-credentials message.
                updateState(R.string.error_server)
            }
        }
    }

    // One-shot event: emitted, then reset to None after a second
    private fun openKeyBot() {
        viewModelScope.launch {
            _events.emit(Event.OpenKeyBot)
            delay(1000)
            _events.emit(Event.None)
        }
    }

    // One-shot event: emitted, then reset to None after a second
    private fun openTgChannel() {
        viewModelScope.launch {
            _events.emit(Event.OpenTgChannel)
            delay(1000)
            _events.emit(Event.None)
        }
    }
}
