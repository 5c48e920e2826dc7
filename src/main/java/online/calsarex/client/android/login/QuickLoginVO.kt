/*
 * Immutable, non-serializable pairing of a quick-login code with a Long timeLeftMs value.
 */
package online.calsarex.client.android.login

data class QuickLoginVO(
    val code: String,
    val timeLeftMs: Long,
)
