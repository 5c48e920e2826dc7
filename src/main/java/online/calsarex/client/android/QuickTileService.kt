/*
 * Keeps the quick settings tile's active state matching the VPN tunnel.
 */
package online.calsarex.client.android

import android.service.quicksettings.Tile
import android.service.quicksettings.TileService

import online.calsarex.client.android.tunnel.TunnelManager

import org.koin.android.ext.android.get

import vpn.core.tunnel.VpnTunnelState

/**
 * The quick settings tile: active while the tunnel is up.
 */
class QuickTileService : TileService() {

    val tunnelManager: TunnelManager = get()

    /**
     * The state is read once each time the tile starts listening; tunnel changes during listening
     * are not pushed to the tile.
     */
    override fun onStartListening() {
        qsTile.state =
            if (tunnelManager.tunnelState.value == VpnTunnelState.UP) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
        qsTile.updateTile()
    }
}
