/*
 * Immutable email screen state that keeps validation and general errors as separate nullable Int
 * ids.
 */
package online.calsarex.client.android.login

data class EnterEmailState(
    val email: String,
    val loading: Boolean,
    val isButtonEnabled: Boolean,
    val validationErrorRes: Int?,
    val errorMessageRes: Int?,
)
