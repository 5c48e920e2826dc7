/*
 * Serializable pair of client and server IPs read from the keys client_ip and server_ip, either of
 * which may be null.
 */
package online.calsarex.client.android.support

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PeerAddress(
  @SerialName("client_ip")
  val clientIP: String?,
  @SerialName("server_ip")
  val serverIP: String?,
)
