/*
 * Serializable data object used as a type-safe route key in navigation.
 */
package online.calsarex.client.android.support.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data object SupportFeatureDestination : VpnnDestinations
