/*
 * Sealed tunnel-configuration type whose only variant, Awg, wraps a Config.
 */
package vpn.core.tunnel

import org.amnezia.awg.config.Config

sealed class VpnConfig {
    data class Awg(val config: Config) : VpnConfig()
}
