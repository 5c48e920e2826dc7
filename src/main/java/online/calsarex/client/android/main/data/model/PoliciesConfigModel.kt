/*
 * Carries a message plus terms-of-use and privacy-policy URLs decoded from JSON.
 */
package online.calsarex.client.android.main.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PoliciesConfigModel(
    val message: String = "", @SerialName("term_of_use_url") val termsLink: String = "",
    @SerialName("privacy_policy_url") val privacyPolicyLink: String = ""
)
