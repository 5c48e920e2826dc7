/*
 * Carries account data: paid-until value, optional date text, status and email.
 */
package online.calsarex.client.android.main.domain

data class AccountInfoModel(
    val paidUntil: Long,
    val paidUntilDate: String?,
    val status: Status,
    val email: String,
)
