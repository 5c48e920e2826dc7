/*
 * Deserializes a quick-login check reply whose request field may be JSON null.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.Serializable

@Serializable
data class QuickLoginCheckResponse(
    val request: LoginDTO?,
)
