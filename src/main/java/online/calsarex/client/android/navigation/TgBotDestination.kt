/*
 * Serializable destination carrying a bot and payload, the same fields as NavCommand.OpenTgBot.
 */
package online.calsarex.client.android.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data class TgBotDestination(val bot: String, val payload: String) : VpnnDestinations
