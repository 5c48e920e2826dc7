/*
 * Renders one slot of the FAQ screen layout from a single untyped argument and picks the slot by
 * the constructor id. The caller must pass a Modifier for the button slots and PaddingValues for
 * the content slot; any other type makes the cast throw ClassCastException. FaqScreenLambda builds
 * instances with ids 0 and 2 for the two bottom buttons.
 */
package online.calsarex.client.android.support.presentation.faq

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import online.calsarex.client.android.support.SupportAction
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.TertiaryButton

import ulta.android.client.R

// id 0: main bottom button, 1: scaffold content with the FAQ list, else: secondary support button
class FaqScaffoldSlot(
    private val state: CommonFaqScreenState,
    private val actionHandler: (SupportAction) -> Unit,
    private val id: Int,
) {
    @Composable
    operator fun invoke(value: Any) {
        when (id) {
            0 -> {
                val modifier = value as Modifier
                // At most one primary button is drawn. Change-server wins when both flags are
                // true, and support is used only when change-server is unavailable. With neither
                // flag set, nothing is drawn.
                when {
                    state.isChangeServerAvailable -> {
                        AccentButton(
                            text = stringResource(R.string.profile_help_change_server_button_label),
                            modifier = modifier,
                            roundness = dimensionResource(R.dimen.accent_button_corner_radius),
                            onAction = { actionHandler(SupportAction.NavigateToChangeServer) },
                        )
                    }
                    state.isSupportAvailable -> {
                        AccentButton(
                            text = stringResource(R.string.profile_help_write_to_support_button_label),
                            modifier = modifier,
                            roundness = dimensionResource(R.dimen.accent_button_corner_radius),
                            onAction = { actionHandler(SupportAction.RequestSupport) },
                        )
                    }
                    else -> Unit
                }
            }
            1 -> {
                val paddingValues = value as PaddingValues
                // The scaffold padding is applied first so the list stays inside the insets the
                // scaffold reports. The list then fills the remaining space and adds 16dp side
                // margins.
                FaqList(
                    state,
                    actionHandler,
                    Modifier.padding(paddingValues).fillMaxSize().padding(horizontal = 16.dp),
                )
            }
            else -> {
                val modifier = value as Modifier
                // The support button appears here only when both flags are true, because with
                // support alone the primary slot already shows it. For example, change-server true
                // and support false gives no secondary button.
                if (state.isChangeServerAvailable && state.isSupportAvailable) {
                    TertiaryButton(
                        text = stringResource(R.string.profile_help_write_to_support_button_label),
                        modifier = modifier,
                        roundness = dimensionResource(R.dimen.tertiary_button_corner_radius),
                        onAction = { actionHandler(SupportAction.RequestSupport) },
                    )
                }
            }
        }
    }
}
