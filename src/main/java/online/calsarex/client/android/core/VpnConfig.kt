/*
 * Describes a VPN configuration decoded from JSON; every field is required, so a missing key fails
 * decoding.
 */
package online.calsarex.client.android.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VpnConfig(
    @SerialName("api_endpoint")
    val apiEndpoint: String,

    @SerialName("api_key")
    val apiKey: String,

    @SerialName("config_version")
    val configVersion: Int,

    val description: String,
    val protocol: String
)
