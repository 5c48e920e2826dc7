package online.calsarex.client.android.core

import kotlinx.serialization.json.Json
import vpn.util.decode as decodeMagicCode

class MagicConfigDecoder {

    /**
     * Skips JSON keys that match no property instead of failing the decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * The code's JSON as a VpnConfig, or null when the text is no magic code (bad base64, header,
     * zlib data or JSON all throw IllegalArgumentException).
     */
    fun decode(code: String): VpnConfig? = try {
        json.decodeFromString<VpnConfig>(decodeMagicCode(code))
    } catch (e: IllegalArgumentException) {
        null
    }
}
