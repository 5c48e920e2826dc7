/*
 * Holds every argument of one AccentButton_H8ZnsUI call and replays that call when invoked with a
 * composer, so the button can be composed again with identical values.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class VpnnButtonAccentButton(
    val text: String,
    val color: Long,
    val modifier: Modifier,
    val enabled: Boolean,
    val loading: Boolean,
    val outlined: Boolean,
    val cornerRadius: Dp?,
    val onClick: () -> Unit,
    val changed: Int,
    val changed1: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, num: Int) {
        // The incoming num is ignored; changed is passed with its lowest bit set before
        // updateChangedFlags, while changed1 goes through unchanged.
        AccentButton_H8ZnsUI(this.text, this.color, this.modifier, this.enabled, this.loading, this.outlined, this.cornerRadius, this.onClick, composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1), this.changed1)
    }
}
