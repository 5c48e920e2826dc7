/*
 * Row slot content that shows a 30 dp progress indicator while loading and otherwise the button
 * text, centered with the ambient text style.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.material3.CircularProgressIndicator_LxG7B9w
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text__4IGK_g
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class VpnnButtonLabelContent(
    val loading: Boolean,
    val text: String
) : Function3<RowScopeInstance, ComposerImpl, Int, Unit> {
    override fun invoke(rowScope: RowScopeInstance, composer: ComposerImpl, num: Int) {
        // Scope bits are added only when the caller left bits 6 clear: 4 for a changed rowScope, 2
        // for an unchanged one.
        val dirty = if ((num and 6) == 0) num or (if (composer.changed(rowScope)) 4 else 2) else num
        // Skips only when dirty masked with 0x13 equals 18 while skipping; e.g. num 16 with an
        // unchanged scope gives 18 and skips.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (this.loading) {
            // Each branch opens a replace group with its own key and closes it with end(false), so
            // toggling loading swaps one group for the other.
            composer.startReplaceGroup(1281095858)
            val size = 30.dp
            // A square 30 by 30 dp area, centered vertically in the row.
            val modifier = Modifier.height(size).width(size)
            val vertical = Alignment.CenterVertically
            CircularProgressIndicator_LxG7B9w(modifier.then(VerticalAlignElement(vertical)), 0L, 0.0f, 0L, 0, composer, 0)
            composer.end(false)
        } else {
            composer.startReplaceGroup(1281267009)
            val align = TextAlign.Center
            // A nested group wraps the read of LocalTextStyle.
            composer.startReplaceGroup(1281508437)
            val style = composer.consume(LocalTextStyle)
            composer.end(false)
            // No modifier is passed; only the alignment and the style are set.
            Text__4IGK_g(this.text, null, 0L, 0L, null, 0L, align, 0L, 0, false, 0, 0, style, composer, 0, 0, 65022)
            composer.end(false)
        }
    }
}
