/*
 * Decodes the app report response, reading the app_report_id key into reportNumber as an Int.
 */
package online.calsarex.client.android.support.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppReportResponseModel(
    @SerialName("app_report_id") val reportNumber: Int
)
