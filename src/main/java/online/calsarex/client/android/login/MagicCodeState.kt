/*
 * Screen state holding the typed code, loading flag and optional error resource.
 */
package online.calsarex.client.android.login

import androidx.annotation.StringRes

data class MagicCodeState(
    val code: String,
    val isLoading: Boolean,
    @StringRes val errorMessageRes: Int?
)
