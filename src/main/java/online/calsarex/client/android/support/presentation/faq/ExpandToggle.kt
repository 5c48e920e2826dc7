/*
 * Click callback that flips a shared Compose boolean, so each call alternates between expanded and
 * collapsed.
 */
package online.calsarex.client.android.support.presentation.faq

import androidx.compose.runtime.MutableState

class ExpandToggle(
    val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}
