/*
 * Holds the immutable screen state for entering a login code that was sent to an email.
 */
package online.calsarex.client.android.login.vpneko

import online.calsarex.client.android.login.LoginFlowType

data class VPNekoEnterCodeState(
    val email: String,
    val code: String,
    val loading: Boolean,
    val resendCodeTimer: Int,
    val codeError: CodeErrorType?,
    val appVersionLabel: String,
    val loginFlowType: LoginFlowType
) {
    /**
     * Only one error kind exists here; a null codeError means no error is shown.
     */
    enum class CodeErrorType {
        NotRegistered
    }
}
