/*
 * Account record decoded from JSON, with snake_case keys mapped to properties. paid_until and
 * simplified_status may be null, and a missing user defaults to null.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginDTO(
  @SerialName("paid_until") val paidUntil: String?,
  @SerialName("payment_link") val paymentLink: String,
  @SerialName("public_request_id") val publicRequestId: String,
  @SerialName("simplified_status") val simplifiedStatus: String?,
  val user: User? = null,
)
