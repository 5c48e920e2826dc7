/*
 * Holds the enter-email screen state with hand-written equals, hashCode and toString over all six
 * properties. This gives value equality like a data class, but without copy or component
 * functions.
 */
package online.calsarex.client.android.login.common

import online.calsarex.client.android.login.LoginFlowType

class CommonEnterEmailState(
    val email: String,
    val loading: Boolean,
    val isEmailValid: Boolean,
    val isButtonEnabled: Boolean,
    val appVersionLabel: String,
    val loginFlowType: LoginFlowType,
) {
    /**
     * Two states are equal only when every property matches, checked in declaration order. The
     * identity check returns early for the same instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonEnterEmailState) return false
        if (email != other.email) return false
        if (loading != other.loading) return false
        if (isEmailValid != other.isEmailValid) return false
        if (isButtonEnabled != other.isButtonEnabled) return false
        if (appVersionLabel != other.appVersionLabel) return false
        if (loginFlowType != other.loginFlowType) return false
        return true
    }

    /**
     * Folds each property's hash with multiplier 31 in the same order equals uses, so equal states
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = email.hashCode()
        result = 31 * result + loading.hashCode()
        result = 31 * result + isEmailValid.hashCode()
        result = 31 * result + isButtonEnabled.hashCode()
        result = 31 * result + appVersionLabel.hashCode()
        result = 31 * result + loginFlowType.hashCode()
        return result
    }

    /**
     * Lists every property, including the raw email text.
     */
    override fun toString(): String =
        "CommonEnterEmailState(email=$email, loading=$loading, isEmailValid=$isEmailValid, isButtonEnabled=$isButtonEnabled, appVersionLabel=$appVersionLabel, loginFlowType=$loginFlowType)"

}
