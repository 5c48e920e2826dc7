/*
 * Lays out the segments as clickable surfaces of equal width in one row. Each surface keeps its
 * own focus border, hands its clicks to SegmentClick and its content to SegmentLabel. The enabled
 * flag goes to both of them: SegmentClick uses it to send clicks to onReselect, and SegmentLabel
 * uses it as the lock flag. As a result, both behaviours turn on and off together.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class SegmentRow(private val padding: Float, private val segments: List<Segment>, private val focusedColor: Color, private val selectedIndex: Int, private val selectedColor: Color, private val cornerRadius: Float, private val enabled: Boolean, private val onReselect: () -> Unit, private val onSelect: (Int, Segment) -> Unit, private val borderWidth: Float, private val selectedTextColor: Color, private val textColor: Color) {
    @Composable
    operator fun invoke() {
        Row(Modifier.padding(padding.dp),
            Arrangement.spacedBy(1.dp)) {
            // remember is called once in each pass of this loop, so each segment keeps its own
            // border state across recompositions for as long as it stays in the same slot of the
            // row.
            for ((index, segment) in segments.withIndex()) {
                val borderColor = remember {
                    mutableStateOf(Color.Transparent)
                }
                // weight(1F) gives every segment the same share of the width. In a 300dp row with
                // zero padding and three segments, the two 1dp gaps leave about 99.3dp for each
                // segment.
                Surface(
                    modifier = Modifier
                        .weight(1F)
                        .fillMaxSize()
                        .onFocusChanged { borderColor.value = if (it.isFocused) focusedColor else Color.Transparent },
                    color = if (selectedIndex == index) selectedColor else Color.Transparent,
                    shape = RoundedCornerShape(cornerRadius.dp),
                    onClick = remember(enabled, index, onReselect, selectedIndex, onSelect, segment) {
                        // The remember keys cover every constructor argument. A new SegmentClick
                        // is built only when one of them changes; otherwise Surface gets the same
                        // instance again.
                        SegmentClick(enabled,
                            index,
                            onReselect,
                            selectedIndex,
                            onSelect,
                            segment)
                    },
                    content = {
                        SegmentLabel(borderWidth,
                            cornerRadius,
                            borderColor,
                            segment,
                            selectedIndex,
                            index,
                            selectedTextColor,
                            textColor,
                            enabled)()
                    }
                )
            }
        }
    }
}
