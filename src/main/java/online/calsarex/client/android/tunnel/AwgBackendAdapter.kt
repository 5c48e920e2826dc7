/*
 * Bridges the app's tunnel states to the AmneziaWG GoBackend through one fixed Tunnel named vpnn.
 * setState maps UP or DOWN onto the backend's state and passes the config's inner config, or null.
 * The backend reports back through onStateChange, which feeds tunnelState; that flow starts at
 * DOWN.
 */
package online.calsarex.client.android.tunnel

import android.content.Context

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.amnezia.awg.GoBackend
import org.amnezia.awg.backend.Tunnel

import vpn.core.tunnel.VpnConfig
import vpn.core.tunnel.VpnTunnelState

/**
 * Runs the app's one tunnel on the AmneziaWG Go backend and publishes the state the backend
 * reports for it.
 */
class AwgBackendAdapter(context: Context) {

    val goBackend = GoBackend(context)

    private val _tunnelState = MutableStateFlow(VpnTunnelState.DOWN)
    val tunnelState = _tunnelState.asStateFlow()

    val vpnnTunnel = object : Tunnel {
        override fun getName() = "vpnn"

        override fun onStateChange(newState: Tunnel.State) {
            // Any backend state other than UP, such as a toggle, is published as DOWN.
            _tunnelState.value = if (newState == Tunnel.State.UP) VpnTunnelState.UP else VpnTunnelState.DOWN
        }
    }

    fun setState(state: VpnTunnelState, config: VpnConfig.Awg?) {
        goBackend.setState(
            vpnnTunnel,
            if (state == VpnTunnelState.UP) Tunnel.State.UP else Tunnel.State.DOWN,
            config?.config,
        )
    }
}
