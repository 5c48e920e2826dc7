/*
 * Serializable route object for the change-server screen in type-safe navigation.
 */
package online.calsarex.client.android.changeserver.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data object ChangeServerDestination : VpnnDestinations
