/*
 * Holds every argument of one VpnnButton_mpcFF_s call, including the four color values, and
 * replays that call when invoked with a composer.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class VpnnButtonStyledButton(
    val text: String,
    val color: Long,
    val backgroundColor: Long,
    val textColor: Long,
    val borderColor: Long,
    val modifier: Modifier,
    val onClick: () -> Unit,
    val enabled: Boolean,
    val loading: Boolean,
    val outlined: Boolean,
    val cornerRadius: Dp?,
    val changed: Int,
    val changed1: Int,
    val changed2: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, num: Int) {
        // Of the three flag ints, only changed gets its lowest bit set; changed1 goes through
        // updateChangedFlags without it and changed2 is passed raw, while num is ignored.
        VpnnButton_mpcFF_s(this.text, this.color, this.backgroundColor, this.textColor, this.borderColor, this.modifier, this.onClick, this.enabled, this.loading, this.outlined, this.cornerRadius, composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1), AnchoredGroupPath.updateChangedFlags(this.changed1), this.changed2)
    }
}
