/*
 * Error payload that pairs the JSON "code" string, which ErrorReason.parse can map, with
 * "localized_message" text.
 */
package online.calsarex.client.android.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorSection(@SerialName("code") val reason: String, @SerialName("localized_message") val localizedMessage: String)
