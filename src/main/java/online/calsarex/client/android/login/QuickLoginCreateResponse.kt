/*
 * Deserializes a quick-login creation reply, reading its required quick_login object into
 * QuickLoginData.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuickLoginCreateResponse(
    @SerialName("quick_login") val quickLoginData: QuickLoginData,
)
