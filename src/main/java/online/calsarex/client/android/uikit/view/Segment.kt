/*
 * Serializable segment record whose snake_case keys such as title_localized and type_key map onto
 * camelCase properties through SerialName.
 */
package online.calsarex.client.android.uikit.view

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if title, relative_path or type_key is missing, since they have no defaults; the
 * localized title and anonymous path fall back to null.
 */
@Serializable
data class Segment(
    val title: String,
    @SerialName("title_localized") val titleLocalized: LocalizedTitle? = null,
    @SerialName("relative_path") val relativePath: String,
    @SerialName("anonymous_path") val anonymousPath: String? = null,
    @SerialName("type_key") val typeKey: String
)
