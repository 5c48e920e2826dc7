package online.calsarex.client.android.core

import kotlinx.serialization.json.Json

class MagicConfigDecoder {

    /**
     * Skips JSON keys that match no property instead of failing the decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }
}
