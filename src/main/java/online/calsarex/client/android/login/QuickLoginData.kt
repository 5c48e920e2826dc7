/*
 * Deserializes a quick-login code and its expiry, keeping expires_at_datetime as an unparsed
 * string.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuickLoginData(
    @SerialName("quick_login_code") val code: String,
    @SerialName("expires_at_datetime") val expiresAt: String,
)
