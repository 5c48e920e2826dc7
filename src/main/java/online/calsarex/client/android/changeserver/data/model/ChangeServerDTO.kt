/*
 * JSON bodies of the change-server calls; SerialName maps the server's snake_case field names to
 * Kotlin names.
 */
package online.calsarex.client.android.changeserver.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body, sent with the fields public_request_id and key_type.
 */
@Serializable
data class ChangeServerRequest(
    @SerialName("public_request_id") val publicRequestId: String,
    @SerialName("key_type") val keyType: String,
)

/** The server the account was moved to. */
@Serializable
data class ChangeServerDTO(val endpoint: String)

@Serializable
data class CheckChangeServerDTO(@SerialName("is_available") val isAvailable: Boolean)
