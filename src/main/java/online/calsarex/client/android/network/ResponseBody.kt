package online.calsarex.client.android.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A 2xx answer {"data": payload}; callers decode data into their own model.
 */
@Serializable
data class ResponseBody(val data: JsonElement)
