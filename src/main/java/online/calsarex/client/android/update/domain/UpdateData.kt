/*
 * Outcome of an update check: Available or Required carry the localized message and download link,
 * and None means no prompt.
 */
package online.calsarex.client.android.update.domain

sealed interface UpdateData {
    data class Available(
        val message: String,
        val downloadUrl: String,
    ) : UpdateData

    data class Required(
        val message: String,
        val downloadUrl: String,
    ) : UpdateData

    data object None : UpdateData
}
