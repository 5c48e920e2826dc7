/*
 * Asks for focus once, when the caller first enters composition.
 */
package online.calsarex.client.android.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester

/**
 * Запрашивает фокус для переданного FocusRequester
 */
@Composable
internal fun FocusRequesterEffect(
    focusRequester: FocusRequester,
) {
    // The Unit key keeps the effect from restarting on recomposition, even when another
    // focusRequester is passed.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
