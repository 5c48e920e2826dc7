/*
 * Holds every argument of one SecondButton_H8ZnsUI call and replays that call when invoked, so the
 * button can be composed again with the same values.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class VpnnButtonSecondButton(
    val text: String,
    val color: Long,
    val modifier: Modifier,
    val enabled: Boolean,
    val loading: Boolean,
    val cornerRadius: Dp?,
    val onClick: () -> Unit,
    val changed: Int,
    val changed1: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, num: Int) {
        // num is ignored; changed gets its lowest bit set before updateChangedFlags, while
        // changed1 is passed through as it is.
        SecondButton_H8ZnsUI(this.text, this.color, this.modifier, this.enabled, this.loading, this.cornerRadius, this.onClick, composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1), this.changed1)
    }
}
