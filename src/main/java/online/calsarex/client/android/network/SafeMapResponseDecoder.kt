package online.calsarex.client.android.network

import kotlinx.serialization.json.JsonBuilder

/** We do not care about other fields */
val SafeMapResponseDecoder: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
}
