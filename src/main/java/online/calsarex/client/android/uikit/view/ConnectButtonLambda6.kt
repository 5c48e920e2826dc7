/*
 * Picks the button's focus highlight. It uses upColor when focused while UP, downColor when
 * focused while DOWN, and transparent otherwise, then writes the result into the shared color
 * state.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.graphics.Color

import online.calsarex.client.android.main.presentation.base.ConnectionState

internal class ConnectButtonLambda6(private val state: ConnectionState, private val upColor: Long, private val downColor: Long, private val colorState: MutableState<Color>) : (FocusStateImpl) -> Unit {
    override fun invoke(focusState: FocusStateImpl) {
        val color = if (focusState.isFocused && state == ConnectionState.UP) {
            // The Long is reinterpreted as the Color's raw ULong bits, with no conversion.
            Color(upColor.toULong())
        } else if (focusState.isFocused && state == ConnectionState.DOWN) {
            Color(downColor.toULong())
        } else {
            Color.Transparent
        }
        colorState.value = color
    }
}
