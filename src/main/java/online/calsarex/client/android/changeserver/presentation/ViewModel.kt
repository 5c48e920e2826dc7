/*
 * Holds the change-server screen state and turns user actions into navigation or a server change.
 * The state starts with the title, description and icon resources, the modal shown, and neither
 * loading nor error. The extension functions in ChangeServer.kt update it through the mutable
 * flow, while the UI reads the read-only view.
 */
package online.calsarex.client.android.changeserver.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import online.calsarex.client.android.changeserver.domain.UseCase
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.Navigator
import online.calsarex.client.android.tunnel.TunnelManager

import ulta.android.client.R

class ViewModel(
    val routeNavigator: Navigator,
    val useCase: UseCase,
    val tunnelManager: TunnelManager
) : androidx.lifecycle.ViewModel() {

    /**
     * Public so the extension functions in the same package can update it; readers use uiState.
     */
    val _uiState = MutableStateFlow(
        UiState(
            title = R.string.change_server_title,
            description = R.string.change_server_description,
            icon = R.drawable.ic_change_server,
            isError = false,
            isLoading = false,
            isModalVisible = true
        )
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun onAction(action: ChangeServerAction) {
        when (action) {
            ChangeServerAction.Close -> routeNavigator.back()
            // Launched in viewModelScope, so the change is cancelled if the ViewModel is cleared.
            ChangeServerAction.ChangeServer -> viewModelScope.launch { changeServer() }
            ChangeServerAction.Support -> routeNavigator.navigate(NavCommand.NavigateToSupport)
        }
    }
}
