/*
 * Request body for an app report, where SerialName maps properties to snake_case JSON keys and the
 * omitted installation id and extra info default to empty strings.
 */
package online.calsarex.client.android.support.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppReportRequestModel(
    val version: String,
    val platform: String,
    @SerialName("public_request_id") val requestId: String,
    @SerialName("firebase_installation_id") val firebaseId: String = "",
    @SerialName("additional_info") val additionalInfo: String = ""
) {
    /**
     * Only the request id varies here; version and platform are fixed literals.
     */
    constructor(requestId: String) : this(
        version = "v1.7.0.80",
        platform = "android",
        requestId = requestId,
        firebaseId = "",
        additionalInfo = "")
}
