/*
 * Immutable snapshot of the enter-code screen, replaced through copy on each change.
 */
package online.calsarex.client.android.login.common

import online.calsarex.client.android.login.LoginFlowType

/**
 * resendCodeTimer holds milliseconds left, as set by the view model's countdown.
 */
data class CommonEnterCodeState(
    val email: String,
    val code: String,
    val loading: Boolean,
    val resendCodeTimer: Int,
    val codeError: CodeErrorType?,
    val appVersionLabel: String,
    val loginFlowType: LoginFlowType,
) {
}
