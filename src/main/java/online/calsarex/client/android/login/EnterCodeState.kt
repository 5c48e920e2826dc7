/*
 * Immutable state for the code entry screen, holding input, progress, error resource id, retry
 * count and error kind.
 */
package online.calsarex.client.android.login

data class EnterCodeState(
    val email: String,
    val code: String,
    val loading: Boolean,
    val errorMessageRes: Int?,
    val retryCounter: Int,
    val codeError: CodeErrorType?,
    val showCodeLengthError: Boolean,
) {

    /**
     * None sits beside the nullable codeError, so both null and None mean no error.
     */
    enum class CodeErrorType {
        None,
        InvalidCode,
    }
}
