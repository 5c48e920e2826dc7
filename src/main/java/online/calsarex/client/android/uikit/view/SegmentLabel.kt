/*
 * Draws the inside of one segment: a bordered, rounded box with the title centred in it and, on
 * some segments, a lock icon at the right edge. The border colour arrives as a shared
 * MutableState, so focus changes written by the row reach this box on its next recomposition.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import online.calsarex.client.android.uikit.buttonText

import ulta.android.client.R

internal class SegmentLabel(private val borderWidth: Float, private val cornerRadius: Float, private val borderColor: MutableState<Color>, private val segment: Segment, private val selectedIndex: Int, private val index: Int, private val selectedTextColor: Color, private val textColor: Color, private val locked: Boolean) {
    @Composable
    operator fun invoke() {
        // Reading borderColor.value here ties this composition to that state, so a change in focus
        // redraws the border. borderWidth and cornerRadius are plain Floats that are turned into
        // dp here.
        Box(Modifier.border(BorderStroke(borderWidth.dp, borderColor.value),
            RoundedCornerShape(cornerRadius.dp)),
            Alignment.TopStart,
            false, {
                // Only the segment whose index equals selectedIndex gets selectedTextColor. With
                // selectedIndex 2, segments 0, 1 and 3 use textColor.
                Text(
                    segment.title,
                    Modifier.align(Alignment.Center),
                    if (selectedIndex == index) selectedTextColor else textColor,
                    style = MaterialTheme.typography.buttonText
                )

                // The first segment never shows the icon, even when locked is true. With four
                // segments, only indexes 1 to 3 show it.
                if (locked && index > 0) {
                    Image(
                        painter = painterResource(R.drawable.ic_lock),
                        contentDescription = "Правая иконка",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(14.dp)
                            .align(Alignment.CenterEnd)
                    )
                }
            })
    }
}
