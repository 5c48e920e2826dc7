/*
 * Holds login state decoded from snake_case JSON keys: paid-until value, payment link, request id,
 * a nullable status, and a user that defaults to null.
 */
package online.calsarex.client.android.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import online.calsarex.client.android.login.User

@Serializable
data class LoginInfo(
    @SerialName("paid_until")
    val paidUntil: Long,
    @SerialName("payment_link")
    val paymentLink: String,
    @SerialName("public_request_id")
    val publicRequestId: String,
    @SerialName("simplified_status")
    val simplifiedStatus: String?,
    val user: User? = null
)
