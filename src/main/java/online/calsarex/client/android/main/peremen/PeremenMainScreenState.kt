/*
 * Holds a main screen's state: connection status, version label, bottom bar content, a segment
 * list with its selected index, and whether connect is enabled. Connection changes go through
 * setConnectionState.
 */
package online.calsarex.client.android.main.peremen

import online.calsarex.client.android.main.presentation.base.BaseMainState
import online.calsarex.client.android.main.presentation.base.ConnectionState

data class PeremenMainScreenState(
    override val connectionState: ConnectionState,
    val appVersionLabel: String,
    val bottomBar: BottomBarUiState,
    val segmentList: List<*>,
    val selectedIndex: Int,
    val isConnectButtonEnabled: Boolean,
) : BaseMainState() {

    /**
     * Returns a copy with only the connection state changed, so callers must use the result.
     */
    override fun setConnectionState(state: ConnectionState): BaseMainState {
        return this.copy(connectionState = state)
    }

    interface BottomBarUiState {

        data class Timer(
            val mode: Mode,
            val title: String,
            val value: String?,
            val isWarning: Boolean,
        ) : BottomBarUiState
    }
}
