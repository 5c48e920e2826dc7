/*
 * Draws the change-server card from UiState alone and reports each tap as a ChangeServerAction
 * through onAction. The card keeps no state of its own. The visibility, loading and error flags
 * decide which parts appear and whether the change button is enabled.
 */
package online.calsarex.client.android.changeserver.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.LoadingDots
import online.calsarex.client.android.uikit.view.SecondButton
import online.calsarex.client.android.uikit.view.ThirdButton
import ulta.android.client.R

/**
 * The change-server card: header with close icon, icon, title, description, then Change (not
 * after an error), Support and Close. While the modal is hidden only the progress shows.
 */
@Composable
fun Screen(uiState: UiState, onAction: (ChangeServerAction) -> Unit, modifier: Modifier) {
    Card(modifier) {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // Returning early from the Column means the header and buttons are not composed while
            // the modal is hidden, so no action can be sent then.
            if (!uiState.isModalVisible) {
                Row(Modifier.padding(36.dp)) { LoadingDots() }
                return@Column
            }
            // The title takes weight 1f, so it is centred in the space left beside the close icon.
            Row(Modifier.fillMaxWidth().padding(16.dp, 20.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.change_server_dialog_title), Modifier.weight(1f),
                    fontSize = 16.sp, fontWeight = FontWeight.W600, textAlign = TextAlign.Center,
                )
                // The close icon has no content description and sends the same Close action as the
                // bottom button.
                Image(painterResource(R.drawable.ic_close), null, Modifier.clickable { onAction(ChangeServerAction.Close) })
            }
            // The icon, title and description are resource ids from UiState; an id that is not a
            // resource makes the lookup throw.
            Image(painterResource(uiState.icon), null, Modifier.padding(top = 36.dp))
            Text(
                stringResource(uiState.title), Modifier.fillMaxWidth().padding(16.dp, 16.dp, 16.dp),
                fontSize = 24.sp, fontWeight = FontWeight.W700, textAlign = TextAlign.Center,
            )
            Text(
                stringResource(uiState.description), Modifier.fillMaxWidth().padding(16.dp, 6.dp, 16.dp),
                fontSize = 14.sp, fontWeight = FontWeight.W500, textAlign = TextAlign.Center,
            )
            // toError sets isError, so after a failure only Support and Close remain.
            if (!uiState.isError) {
                // Disabled while a request is loading, so repeat taps send nothing.
                AccentButton(
                    stringResource(R.string.change_server_change), modifier = Modifier.fillMaxWidth().padding(16.dp, 60.dp, 16.dp),
                    isActive = !uiState.isLoading,
                ) { onAction(ChangeServerAction.ChangeServer) }
            }
            SecondButton(stringResource(R.string.change_server_support), modifier = Modifier.fillMaxWidth().padding(16.dp, 6.dp, 16.dp)) {
                onAction(ChangeServerAction.Support)
            }
            // The extra bottom padding ends the card.
            ThirdButton(stringResource(R.string.change_server_close), modifier = Modifier.fillMaxWidth().padding(16.dp, 6.dp, 16.dp, 16.dp)) {
                onAction(ChangeServerAction.Close)
            }
        }
    }
}
