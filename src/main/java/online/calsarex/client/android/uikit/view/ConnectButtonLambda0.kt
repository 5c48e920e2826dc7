/*
 * Closes the dialog by setting the shared Boolean state to false.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.MutableState

internal class ConnectButtonLambda0(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
