/*
 * Serializable data object that serves as the profile destination's route key.
 */
package online.calsarex.client.android.profile

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data object ProfileDestination : VpnnDestinations
