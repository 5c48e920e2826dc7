/*
 * Extension functions that run a server switch for the change-server screen. The switch brings the
 * tunnel down, marks the state as loading with the modal hidden, and runs the use case. A success
 * result navigates back, while an error or failure result moves the state to error.
 */
package online.calsarex.client.android.changeserver.presentation

import kotlinx.coroutines.flow.update

import online.calsarex.client.android.changeserver.domain.changeServer

import online.calsarex.client.android.network.NetworkResult.Error
import online.calsarex.client.android.network.NetworkResult.Failure
import online.calsarex.client.android.network.NetworkResult.Success

import vpn.core.tunnel.VpnTunnelState

suspend fun ViewModel.changeServer() {
    tunnelManager.setState(VpnTunnelState.DOWN, null)

    // Keeps the text, icon and error flag, sets loading and hides the modal while the request
    // runs.
    _uiState.update {
        UiState(
            title = it.title,
            description = it.description,
            icon = it.icon,
            isLoading = true,
            isError = it.isError,
            isModalVisible = false
        )
    }

    // Runs on the IO dispatcher inside the use case
    val result = useCase.changeServer()

    if (result is Success) {
        routeNavigator.back()
    }
    // Error and Failure are handled the same way; a result of any other type leaves the state as
    // set above.
    if (result is Error) {
        _uiState.update {
            it.toError()
        }
    }
    if (result is Failure) {
        _uiState.update {
            it.toError()
        }
    }
}

suspend fun ViewModel.clearServer() {
    useCase.clearServerIp()
}
