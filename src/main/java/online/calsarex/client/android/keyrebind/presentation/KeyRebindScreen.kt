/*
 * Shows the rebind choice and passes each tap to onAction as a UiIntent. One-off events from the
 * view model are handled on the hosting SingleActivity: opening the key bot, showing a toast or
 * finishing the activity.
 */
package online.calsarex.client.android.keyrebind.presentation

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.SecondButton
import ulta.android.client.R

/**
 * The key is used on another device: link it to this one, get a key from the key bot, or close
 * the app.
 */
@Composable
fun KeyRebindScreen(uiState: UiState, event: Event, onAction: (UiIntent) -> Unit, modifier: Modifier = Modifier) {
    // The cast throws if the screen is hosted by any activity other than SingleActivity.
    val activity = LocalActivity.current as SingleActivity
    // Keyed on event, so it runs again only when event changes to an unequal value; two equal
    // events in a row act once, and Toasts with the same message id are equal.
    LaunchedEffect(event) {
        when (event) {
            is Event.OpenKeyBot -> activity.openKeyBot()
            is Event.Toast -> activity.showToast(event.messageRes)
            is Event.CloseApp -> activity.finish()
            else -> Unit
        }
    }
    Column(modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        // A fixed 56dp top bar that holds only the close button.
        Row(Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            // Close sends ExitClicked; what exiting does is left to the handler.
            IconButton({ onAction(UiIntent.ExitClicked) }) { Icon(painterResource(R.drawable.ic_close), null) }
        }
        // weight(1f) gives this column all the height left under the bar, and its content is
        // centred in that space.
        Column(Modifier.weight(1f).padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
            Text(
                stringResource(R.string.key_rebind_message), Modifier.fillMaxWidth().padding(bottom = 24.dp),
                MaterialTheme.colorScheme.onBackground, textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall,
            )
            SecondButton(stringResource(R.string.key_rebind_bot_button_label), modifier = Modifier.fillMaxWidth()) {
                onAction(UiIntent.OpenKeyBotClicked)
            }
            // isActive is off while rebinding, so repeat taps send nothing until the state
            // changes.
            AccentButton(
                stringResource(R.string.key_rebind_button_label), modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                isActive = !uiState.isRebinding,
            ) { onAction(UiIntent.RebindKeyClicked) }
        }
    }
}
