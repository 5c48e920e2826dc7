/*
 * Lays out the magic code login and forwards every user step as a MagicCodeAction, each code edit
 * included, so the typed text lives in MagicCodeState and not in the screen. Channel and key bot
 * events from the view model are carried out on the hosting SingleActivity.
 */
package online.calsarex.client.android.login

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.uikit.UIConstants
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.Header
import online.calsarex.client.android.uikit.view.LoadingDots
import online.calsarex.client.android.uikit.view.SecondButton
import online.calsarex.client.android.uikit.view.ThirdButton
import online.calsarex.client.android.uikit.view.VpnnMagicCodeField
import ulta.android.client.R

/**
 * The code field and the login button (both send NavToMain with the typed code), then support and
 * the key bot; the header's Telegram widget opens the channel.
 */
@Composable
fun EnterMagicCodeScreen(
    state: MagicCodeState,
    event: Event,
    modifier: Modifier = Modifier,
    onAction: (MagicCodeAction) -> Unit,
) {
    // Throws if the host is not SingleActivity.
    val activity = LocalActivity.current as SingleActivity
    // Only these two events act here; any other event, a Toast included, is ignored by this
    // screen.
    LaunchedEffect(event) {
        when (event) {
            is Event.OpenTgChannel -> activity.openTgChannel()
            is Event.OpenKeyBot -> activity.openKeyBot()
            else -> Unit
        }
    }
    Column(modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        Header(gotoTg = { onAction(MagicCodeAction.OpenTgChannel) })
        // Caps the code area at MAX_WIDTH on wide screens and centres it in the height left under
        // the header.
        Column(
            Modifier.weight(1f).widthIn(max = UIConstants.MAX_WIDTH).padding(horizontal = 16.dp),
            Arrangement.Center,
            Alignment.CenterHorizontally,
        ) {
            // A null errorMessageRes shows no error text; the keyboard's done action sends the
            // same NavToMain as the button, with the code as last composed.
            VpnnMagicCodeField(
                modifier = Modifier.fillMaxWidth(),
                value = state.code,
                errorText = state.errorMessageRes?.let { stringResource(it) } ?: "",
                placeholder = stringResource(R.string.magic_code_placeholder),
                isEnabled = !state.isLoading,
                onAction = { onAction(MagicCodeAction.EditCode(it)) },
                onDoneAction = { onAction(MagicCodeAction.NavToMain(state.code)) },
            )
            // While loading, the button is replaced by the dots, so login cannot be tapped again
            // until the request ends.
            if (state.isLoading) {
                LoadingDots()
            } else {
                AccentButton(stringResource(R.string.magic_code_login_button), modifier = Modifier.fillMaxWidth()) {
                    onAction(MagicCodeAction.NavToMain(state.code))
                }
            }
        }
        // Shared by both bottom buttons: 16dp horizontal and 6dp vertical padding outside, with
        // the width capped at MAX_WIDTH.
        val buttonModifier = Modifier.padding(16.dp, 6.dp).widthIn(max = UIConstants.MAX_WIDTH).fillMaxWidth()
        SecondButton(stringResource(R.string.main_screen_support), modifier = buttonModifier) {
            onAction(MagicCodeAction.OpenSupportFeature)
        }
        // The extra padding adds 12dp under the last button, inside its width.
        ThirdButton(stringResource(R.string.magic_code_key_bot_button), modifier = buttonModifier.padding(bottom = 12.dp)) {
            onAction(MagicCodeAction.OpenKeyBot)
        }
    }
}
