/*
 * Serializable destination carrying one channel, the same field as NavCommand.OpenTgChannel.
 */
package online.calsarex.client.android.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data class TgChannelDestination(val channel: String) : VpnnDestinations
