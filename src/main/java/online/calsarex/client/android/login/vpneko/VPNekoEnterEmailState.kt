/*
 * Holds immutable email-entry screen state, with separate flags for email validity and button
 * enablement.
 */
package online.calsarex.client.android.login.vpneko

import online.calsarex.client.android.login.LoginFlowType

data class VPNekoEnterEmailState(
    val email: String,
    val loading: Boolean,
    val isEmailValid: Boolean,
    val isButtonEnabled: Boolean,
    val appVersionLabel: String,
    val loginFlowType: LoginFlowType,
)
