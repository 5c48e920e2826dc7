/*
 * Draws the first onboarding screen: a header, a centered message and two buttons, each sending a
 * MagicAction through onAction. The view model's event keys a LaunchedEffect that asks the hosting
 * activity to open the Telegram channel or the key bot. When the view model resets the event to
 * None, the effect reruns and does nothing.
 */
package online.calsarex.client.android.onboarding

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.uikit.UIConstants
import online.calsarex.client.android.uikit.screenContentText
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.Header
import online.calsarex.client.android.uikit.view.SecondButton
import ulta.android.client.R

/**
 * requestFocus expects the requester to be attached through a focusRequester modifier that is
 * already in composition.
 */
internal fun requestMagicCodeFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}

/**
 * The first screen: the key bot gives a magic code, and the login screen takes it. The header's
 * Telegram widget opens the channel.
 */
@Composable
fun MagicCodeScreen(
    event: Event,
    onAction: (MagicAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The cast throws if no activity is provided or the host is any activity other than
    // SingleActivity.
    val activity = LocalActivity.current as SingleActivity
    // The block restarts only when the event value changes, so each new Open event makes exactly
    // one activity call.
    LaunchedEffect(event) {
        when (event) {
            is Event.OpenTgChannel -> activity.openTgChannel()
            is Event.OpenKeyBot -> activity.openKeyBot()
            else -> Unit
        }
    }
    Column(modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        Header(gotoTg = { onAction(MagicAction.OpenTgChannel) })
        // weight(1f) lets this column fill the height left below the header, and
        // Arrangement.Center centers its content there. widthIn caps its width on wide screens.
        Column(
            Modifier.weight(1f).widthIn(max = UIConstants.MAX_WIDTH).padding(16.dp),
            Arrangement.Center,
            Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(R.string.onboarding_magic_message),
                style = MaterialTheme.typography.screenContentText,
                textAlign = TextAlign.Center,
            )
            AccentButton(
                stringResource(R.string.magic_code_key_bot_button),
                modifier = Modifier.padding(top = 24.dp).fillMaxWidth(),
            ) { onAction(MagicAction.OpenKeyBot) }
            // Unlike the key bot button, this one leads away from the screen, since the login
            // handler navigates to the login graph.
            SecondButton(stringResource(R.string.onboarding_magic_login_button), modifier = Modifier.padding(top = 6.dp).fillMaxWidth()) {
                onAction(MagicAction.NavToLogin)
            }
        }
    }
}
