/*
 * FAQ response body; a missing description or topics key decodes to an empty default.
 */
package online.calsarex.client.android.support.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FaqTopicsResponseModel(
    @SerialName("main_description") val mainDescription: String = "",
    val topics: List<Topic> = emptyList()
)
