/*
 * A serializable request carrying an email and a reason, both under their property names.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.Serializable

@Serializable
data class SendEmailRequest(
    val email: String,
    val reason: String
)
