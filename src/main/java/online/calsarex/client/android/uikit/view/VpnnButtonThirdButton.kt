/*
 * Holds every argument of one ThirdButton_oC9nPe0 call and replays it when invoked, so the same
 * button can be composed again.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

class VpnnButtonThirdButton(
    val text: String,
    val color: Long,
    val modifier: Modifier,
    val enabled: Boolean,
    val loading: Boolean,
    val outlined: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    val changed1: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, num: Int) {
        // No corner radius is passed here; changed gets its lowest bit set, changed1 is passed
        // unchanged and num is ignored.
        ThirdButton_oC9nPe0(this.text, this.color, this.modifier, this.enabled, this.loading, this.outlined, this.onClick, composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1), this.changed1)
    }
}
