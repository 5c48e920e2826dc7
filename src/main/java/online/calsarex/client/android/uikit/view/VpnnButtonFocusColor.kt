/*
 * Focus callback that copies focusedColor or unfocusedColor into colorState whenever focus
 * changes, so anything reading that state recomposes with the new color.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.graphics.Color

class VpnnButtonFocusColor(
    val focusedColor: Long,
    val unfocusedColor: Long,
    val colorState: MutableState<Color>
) : Function1<FocusStateImpl, Unit> {
    override fun invoke(focusState: FocusStateImpl) {
        val colorValue = if (focusState.isFocused) this.focusedColor else this.unfocusedColor
        // toULong keeps the bits of the packed Long, so Color receives the same value that was
        // stored.
        this.colorState.value = Color(colorValue.toULong())
    }
}
