package online.calsarex.client.android.network

sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()

    /** The server's error code; for APP_UPDATE_REQUIRED the message is the update link. */
    data class Error(val reason: ErrorReason, val message: String?) : NetworkResult<Nothing>()

    /** No answer the app can read: an HTTP status (999 when the request threw) and a text. */
    data class Failure(val code: Int, val body: String) : NetworkResult<Nothing>()
}
