/*
 * Lays out the TV payment screen as one full-size column and reports its close and confirm buttons
 * as PaymentAction values. It keeps no state, and the QR code is drawn from the url in UiState.
 */
package online.calsarex.client.android.payment.presentation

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import online.calsarex.client.android.uikit.screenContentText
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.QrCodeImage
import ulta.android.client.R

/** The TV's payment screen: a close button, the link as a QR code for a phone, "I have paid". */
@Composable
fun QrScreen(state: UiState, onAction: (PaymentAction) -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        // A 56 dp bar with a 4 dp side inset holds only the close button, at its start.
        Row(Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon has no content description.
            IconButton({ onAction(PaymentAction.Close) }) { Icon(painterResource(R.drawable.ic_close), null) }
        }
        Text(stringResource(R.string.payment_qr_title), style = MaterialTheme.typography.screenContentText)
        // weight(1f) gives the code all the height that the bar, title and button leave, so its
        // size follows the screen.
        QrCodeImage(state.url, Modifier.weight(1f).padding(16.dp))
        // The 24 dp bottom padding keeps the button off the screen edge.
        AccentButton(stringResource(R.string.payment_confirm_button_label), modifier = Modifier.padding(bottom = 24.dp)) {
            onAction(PaymentAction.ConfirmPayment)
        }
    }
}
