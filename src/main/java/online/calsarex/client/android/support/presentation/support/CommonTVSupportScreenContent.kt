/*
 * Wraps a support state and an action callback so that invoking the object during composition
 * renders CommonTVSupportScreen with them.
 */
package online.calsarex.client.android.support.presentation.support

import androidx.compose.runtime.Composable

import online.calsarex.client.android.support.SupportAction

class CommonTVSupportScreenContent(private val state: CommonSupportScreenState, private val function: (SupportAction) -> Unit) {
    @Composable
    operator fun invoke() {
        CommonTVSupportScreen(state, function)
    }
}
