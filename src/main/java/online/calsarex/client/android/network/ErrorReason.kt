/*
 * Maps server error code strings to a fixed set of reasons, with UNKNOWN as the fallback.
 */
package online.calsarex.client.android.network

enum class ErrorReason {
    APP_UPDATE_REQUIRED,
    INVALID_REASON_OR_EMAIL,
    MISSING_PARAM,
    INVALID_PUBLIC_REQUEST_ID,
    REQUEST_NOT_FOUND,
    INVALID_OTP,
    UNPAID_STATUS,
    KEY_LIMIT_EXCEEDED,
    UNKNOWN,
    ;

    companion object {
        fun parse(string: String?): ErrorReason = try {
            // Matching ignores case, so "invalid_otp" becomes INVALID_OTP. Null fails at !! and
            // unmatched names fail in valueOf; both errors are caught, giving UNKNOWN.
            valueOf(string!!.uppercase())
        } catch (_: Exception) {
            UNKNOWN
        }
    }

}
