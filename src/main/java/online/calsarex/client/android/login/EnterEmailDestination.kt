/*
 * Serializable navigation target for email entry, whose login flow defaults to Main when none is
 * passed.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data class EnterEmailDestination(
    val loginFlowType: LoginFlowType = LoginFlowType.Main,
) : VpnnDestinations
