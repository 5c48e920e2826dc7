/*
 * Captures a label, a value and a modifier, and renders CopyButton with them whenever the object
 * is invoked during composition.
 */
package online.calsarex.client.android.support.presentation.support

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CopyButtonContent(private val text: String, private val value: String, private val modifier: Modifier) {
    @Composable
    operator fun invoke() {
        CopyButton(text, value, modifier)
    }
}
