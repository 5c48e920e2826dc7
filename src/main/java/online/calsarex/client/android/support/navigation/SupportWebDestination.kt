/*
 * Serializable navigation destination that carries a url and implements VpnnDestinations.
 */
package online.calsarex.client.android.support.navigation

import kotlinx.serialization.Serializable

import vpn.base.navigation.VpnnDestinations

@Serializable
data class SupportWebDestination(val url: String): VpnnDestinations
