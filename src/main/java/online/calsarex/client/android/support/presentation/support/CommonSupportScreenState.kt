/*
 * Immutable state for the support screen, plus a builder for the mailto link that the email button
 * uses.
 */
package online.calsarex.client.android.support.presentation.support

import android.net.Uri

data class CommonSupportScreenState (
    val code: String?,
    val debugData: String?,
    val isLoading: Boolean,
    val isSupportDialogVisible: Boolean,
    val bot: String,
    val deviceId: String,
    val supportEmail: String
) {
    fun getSupportEmailUri(): String {
        // The code wins over debugData. If both are null there is no body, so the result is just
        // mailto: followed by the address.
        val body = (code ?: debugData)?.let { "?body=${Uri.encode(it)}" } ?: ""
        return "mailto:$supportEmail$body"
    }
}
