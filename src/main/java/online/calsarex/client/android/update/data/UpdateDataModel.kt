package online.calsarex.client.android.update.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Update payload from the remote config parameter (`update_config_android`).
 *
 * Expected JSON shape:
 * ```
 * {
 *   "available_version": "...",
 *   "available_update_localized_text": {
 *     "en": "..."
 *   },
 *   "available_download_url": "...",
 *   "required_version": "...",
 *   "required_update_localized_text": {
 *     "en": "..."
 *   },
 *   "required_download_url": "..."
 * }
 * ```
 */
@Serializable
data class UpdateDataModel(
    @SerialName("available_version")
    val availableVersion: String,
    @SerialName("available_update_localized_text")
    val availableUpdateLocalizedText: Map<String, String>,
    @SerialName("available_download_url")
    val availableDownloadUrl: String,
    @SerialName("required_version")
    val requiredVersion: String,
    @SerialName("required_update_localized_text")
    val requiredUpdateLocalizedText: Map<String, String>,
    @SerialName("required_download_url")
    val requiredDownloadUrl: String,
)
