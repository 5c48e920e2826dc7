package online.calsarex.client.android.main.presentation.base

import vpn.core.tunnel.VpnTunnelState

/**
 * A main screen's state. S is the state class itself, so the setters give back that class.
 */
abstract class BaseMainState<S : BaseMainState<S>> {

    abstract fun setConnectionState(connectionState: ConnectionState): S

    // The backend knows UP and DOWN only; TOGGLE is set by the view model while it connects.
    fun setTunnelState(state: VpnTunnelState) =
        setConnectionState(if (state == VpnTunnelState.UP) ConnectionState.UP else ConnectionState.DOWN)
}
