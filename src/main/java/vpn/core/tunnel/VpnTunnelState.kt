package vpn.core.tunnel

/**
 * The tunnel's state as the backend last reported it.
 */
enum class VpnTunnelState {
    UP,
    DOWN
}
