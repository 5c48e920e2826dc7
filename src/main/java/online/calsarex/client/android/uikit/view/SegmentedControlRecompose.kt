/*
 * Holds the seven arguments of a SegmentedControl call and, when invoked as a composable, passes
 * them back in the same positional order. padding is kept as a plain Float and is turned into dp
 * only at the call.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Runs SegmentedControl again with the arguments of its earlier call
internal class SegmentedControlRecompose(private val segments: List<Segment>, private val selectedIndex: Int, private val enabled: Boolean, private val padding: Float, private val modifier: Modifier, private val onSelect: (Int, Segment) -> Unit, private val onReselect: () -> Unit) {
    @Composable
    operator fun invoke() {
        SegmentedControl(segments,
            selectedIndex,
            enabled,
            padding.dp,
            modifier,
            onSelect,
            onReselect)
    }
}
