/*
 * Reads values from Firebase Remote Config by key: free-time minutes, Telegram and support
 * contacts, and a JSON list of VPN segments.
 */
package online.calsarex.client.android.core

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get

import kotlinx.serialization.json.Json

import online.calsarex.client.android.uikit.view.Segment

class RemoteConfigRepository(
    val remoteConfig: FirebaseRemoteConfig
) {

    fun getFreeTimeMinutes(): Long {
        return remoteConfig["free_time_minutes"].asLong()
    }

    fun getTgBot(): String {
        return remoteConfig["tg_bot"].asString()
    }

    /**
     * Alias that returns the same value as getTgBot.
     */
    fun getTelegramBot() = getTgBot()

    fun getSupportEmail(): String {
        return remoteConfig["support_email"].asString()
    }

    fun getTgChannel(): String {
        return remoteConfig["tg_channel"].asString()
    }

    val json = Json {
        ignoreUnknownKeys = true
    }

    fun getVpnList(): List<Segment> {
        val raw = remoteConfig["vpn_connections_android"].asString()
        // Unknown keys are skipped, but malformed JSON makes decodeFromString throw, and nothing
        // here catches it.
        return json.decodeFromString(raw)
    }
}
