/*
 * Request body that serializes the code under the quick_login_code key.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuickLoginCheckRequest(
    @SerialName("quick_login_code") val code: String,
)
