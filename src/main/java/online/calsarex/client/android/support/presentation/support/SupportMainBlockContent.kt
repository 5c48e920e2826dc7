/*
 * Renders SupportMainBlock for the captured state when the object is invoked during composition.
 */
package online.calsarex.client.android.support.presentation.support

import androidx.compose.runtime.Composable

class SupportMainBlockContent(private val state: CommonSupportScreenState) {
    @Composable
    operator fun invoke() {
        SupportMainBlock(state)
    }
}
