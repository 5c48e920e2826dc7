/*
 * Holds the update link read from the JSON key "app_update_link".
 */
package online.calsarex.client.android.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DataUpdate(
    @SerialName("app_update_link") val updateLink: String
)
