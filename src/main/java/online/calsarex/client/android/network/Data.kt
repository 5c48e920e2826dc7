/*
 * Generic wrapper whose payload maps to the JSON key "request".
 */
package online.calsarex.client.android.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Data<T>(
    @SerialName("request") val value: T
)
