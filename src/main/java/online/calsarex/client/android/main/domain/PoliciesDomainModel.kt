/*
 * Groups a policy message with links to the terms and privacy policy.
 */
package online.calsarex.client.android.main.domain

data class PoliciesDomainModel(
    val message: String,
    val termsLink: String,
    val privacyPolicyLink:String
)
