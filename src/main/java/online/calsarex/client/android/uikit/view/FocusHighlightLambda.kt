package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.graphics.Color

/** Shows the given color while focused and a transparent one otherwise; every variant does the same. */
class FocusHighlightLambda(
    @JvmField val focusedColor: Long,
    @JvmField val borderColor: MutableState<Color>,
    @JvmField val variant: Int,
) : Function1<FocusStateImpl, Unit> {

    override fun invoke(state: FocusStateImpl) {
        // Losing focus always maps to transparent, so the border only shows while focused.
        val color = if (state.isFocused) Color(focusedColor) else Color.Transparent
        // Assigning the MutableState notifies composables that read borderColor.
        borderColor.value = color
    }
}
