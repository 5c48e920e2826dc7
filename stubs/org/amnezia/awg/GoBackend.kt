// Stands in for the AmneziaWG library's Go backend: it keeps the current tunnel, its handle and the
// UAPI text of its config, tells the tunnel of each state change, and moves no packets.
package org.amnezia.awg

import android.content.Context
import org.amnezia.awg.backend.Tunnel
import org.amnezia.awg.config.Config

class GoBackend(context: Context) {

    var currentTunnel: Tunnel? = null
        private set

    /**
     * -1 while no tunnel is up.
     */
    var currentTunnelHandle = -1
        private set

    /**
     * UP needs a config; bringing a tunnel up takes the current one down first.
     */
    fun setState(tunnel: Tunnel, state: Tunnel.State, config: Config?): Tunnel.State {
        val old = currentTunnel
        if (old != null && (state == Tunnel.State.UP || old == tunnel)) {
            configs.remove(currentTunnelHandle)
            currentTunnel = null
            currentTunnelHandle = -1
            if (old != tunnel) old.onStateChange(Tunnel.State.DOWN)
        }
        if (state == Tunnel.State.UP) {
            currentTunnelHandle = nextHandle++
            configs[currentTunnelHandle] = config!!.toAwgUserspaceString()
            currentTunnel = tunnel
        }
        tunnel.onStateChange(state)
        return state
    }

    companion object {

        private val configs = HashMap<Int, String>()

        private var nextHandle = 0

        /**
         * The UAPI text of the tunnel with this handle, or null when no such tunnel is up.
         */
        @JvmStatic
        fun awgGetConfig(handle: Int): String? = configs[handle]
    }
}
