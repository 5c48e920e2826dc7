/*
 * Resolves hostnames for OkHttp and keeps only IPv4 addresses while a feature flag is enabled.
 */
package online.calsarex.client.android.network

import java.net.Inet4Address
import java.net.InetAddress
import okhttp3.Dns
import online.calsarex.client.android.core.FeatureFlagsManager
import org.koin.core.scope.Scope

class NetworkDns(private val scope: Scope) : Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        // The manager is fetched on each lookup rather than at construction.
        val featureFlags = scope.get<FeatureFlagsManager>()
        
        return if (featureFlags.config.getBoolean("is_ipv4_filter_enabled")) {
            // With the filter on, a host that has only IPv6 addresses gives an empty list.
            InetAddress.getAllByName(hostname)
                .filterIsInstance<Inet4Address>()
        } else {
            InetAddress.getAllByName(hostname).toList()
        }
    }
}
