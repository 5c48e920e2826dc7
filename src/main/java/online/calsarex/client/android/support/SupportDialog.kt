/*
 * Shows a modal support card with a title, a subtitle, a message naming the bot, two equal-width
 * QR codes and two buttons. The Telegram QR encodes a t.me link built from username and
 * startParam, and the other QR encodes email unchanged. SupportQrBlock draws one label above its
 * QR code. Every way out, system dismissal included, calls the single onClose callback, so the
 * caller hides the dialog in one place.
 */
package online.calsarex.client.android.support

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.QrCodeImage
import online.calsarex.client.android.uikit.view.SecondButton
import ulta.android.client.R

/**
 * The TV support card: QR codes of the Telegram bot (with startParam as its start payload) and of
 * email. Back and Done both close it.
 */
@Composable
fun SupportDialog(username: String, startParam: String, email: String, onClose: () -> Unit) {
    // Dialog's dismiss request, from a back press or a tap outside, also goes to onClose.
    Dialog(onClose) {
        val colors = MaterialTheme.colorScheme
        // The container uses the theme background and the content uses onBackground, matching the
        // text style below.
        Card(Modifier.padding(20.dp), RoundedCornerShape(8.dp), CardDefaults.cardColors(colors.background, colors.onBackground)) {
            // Base style for the three texts; each copy changes only size and weight.
            val style = MaterialTheme.typography.bodyMedium.copy(color = colors.onBackground)
            Text(stringResource(R.string.support_tv_dialog_title), Modifier.padding(14.dp), style = style.copy(fontSize = 20.sp, fontWeight = FontWeight(500)))
            Text(stringResource(R.string.support_tv_dialog_subtitle), Modifier.padding(horizontal = 14.dp), style = style.copy(fontSize = 14.sp, fontWeight = FontWeight(700)))
            // The username fills the format argument of the message string.
            Text(stringResource(R.string.support_tv_dialog_message, username), Modifier.padding(14.dp, 6.dp, 14.dp), style = style.copy(fontSize = 12.sp))
            // Card content is a column, so weight gives the QR row all the height left after the
            // texts and buttons.
            Row(Modifier.weight(1f).padding(14.dp)) {
                SupportQrBlock(stringResource(R.string.support_tv_dialog_telegram_qr_label), "https://t.me/$username?start=$startParam", Modifier.weight(1f))
                SupportQrBlock(stringResource(R.string.support_tv_dialog_email_qr_label), email, Modifier.weight(1f))
            }
            Row(Modifier.padding(14.dp, 0.dp, 14.dp, 14.dp)) {
                SecondButton(
                    stringResource(R.string.support_tv_dialog_back_button_label), modifier = Modifier.weight(1f),
                    roundness = dimensionResource(R.dimen.second_button_corner_radius), onAction = onClose,
                )
                Spacer(Modifier.width(8.dp))
                AccentButton(
                    stringResource(R.string.support_tv_dialog_done_button_label), modifier = Modifier.weight(1f),
                    roundness = dimensionResource(R.dimen.accent_button_corner_radius), onAction = onClose,
                )
            }
        }
    }
}

@Composable
fun SupportQrBlock(label: String, content: String, modifier: Modifier) {
    Column(modifier.padding(4.dp)) {
        Text(label)
        QrCodeImage(content)
    }
}
