/*
 * Builds the support screen for phones and TVs around the same top bar and SupportScaffoldContent.
 * The phone version hands that content a click handler that opens the Telegram bot link directly.
 * The TV version hands it a no-op and instead offers Skip and Continue buttons, showing
 * SupportDialog with QR codes while state.isSupportDialogVisible is set. The smaller composables
 * draw a loading indicator, the copyable code and debug lines, a pair of contact buttons and a
 * single copy row.
 */
package online.calsarex.client.android.support.presentation.support

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import online.calsarex.client.android.support.SupportAction
import online.calsarex.client.android.support.SupportDialog
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.LoadingDots
import online.calsarex.client.android.uikit.view.SecondButton
import online.calsarex.client.android.uikit.view.TitleWithBackNavigationTopBar
import online.calsarex.client.android.update.view
import ulta.android.client.R

/** Phone: the support code and device lines, then Telegram and e-mail. */
@Composable
fun CommonSupportScreen(state: CommonSupportScreenState, onAction: (SupportAction) -> Unit) {
    // Read during composition because a CompositionLocal cannot be read inside the click callback.
    val context = LocalContext.current
    Scaffold(topBar = { SupportTopBar(onAction) }) {
        // The phone passes false and a Telegram opener; the TV screen passes true and a no-op.
        SupportScaffoldContent(state, false, {
            context.view("https://t.me/${state.bot}?start=${state.code.orEmpty()}".toUri())
        }, onAction)(it)
    }
}

/** TV: the same lines; Continue shows the Telegram and e-mail QR codes. */
@Composable
fun CommonTVSupportScreen(state: CommonSupportScreenState, onAction: (SupportAction) -> Unit) {
    Scaffold(
        topBar = { SupportTopBar(onAction) },
        bottomBar = {
            Row(Modifier.fillMaxWidth().padding(16.dp, 4.dp), Arrangement.spacedBy(12.dp)) {
                // Skip sends the same BackAction as the top bar arrow.
                SecondButton(
                    stringResource(R.string.request_support_tv_skip_button_label), modifier = Modifier.weight(1f),
                    roundness = dimensionResource(R.dimen.second_button_corner_radius),
                ) { onAction(SupportAction.BackAction) }
                // Continue sends OpenQRCode; the dialog below appears only once
                // state.isSupportDialogVisible turns true.
                AccentButton(
                    stringResource(R.string.request_support_tv_continue_button_label), modifier = Modifier.weight(1f),
                    roundness = dimensionResource(R.dimen.accent_button_corner_radius),
                ) { onAction(SupportAction.OpenQRCode) }
            }
        },
    ) { SupportScaffoldContent(state, true, {}, onAction)(it) }
    // Drawn after the Scaffold in its own dialog window, so it sits over the whole screen.
    if (state.isSupportDialogVisible) {
        // Closing the dialog also sends BackAction; the email QR encodes whatever
        // getSupportEmailUri returns.
        SupportDialog(state.bot, state.code.orEmpty(), state.getSupportEmailUri()) { onAction(SupportAction.BackAction) }
    }
}

@Composable
private fun SupportTopBar(onAction: (SupportAction) -> Unit) {
    TitleWithBackNavigationTopBar(stringResource(R.string.request_support_top_label)) {
        onAction(SupportAction.BackAction)
    }
}

@Composable
fun LoadingPlaceholder() {
    Box(Modifier.fillMaxWidth().padding(24.dp), Alignment.Center) { LoadingDots() }
}

@Composable
fun SupportMainBlock(state: CommonSupportScreenState) {
    Column(Modifier.padding(16.dp), Arrangement.spacedBy(8.dp)) {
        // Each line appears only when its value is non-null, and the copied text equals the shown
        // text.
        state.code?.let { CopyButton(it, it, Modifier) }
        state.debugData?.let { CopyButton(it, it, Modifier) }
    }
}

@Composable
fun SupportContactButtons(modifier: Modifier, onTelegram: () -> Unit, onEmail: () -> Unit) {
    Row(modifier, Arrangement.spacedBy(12.dp)) {
        // The labels reuse the TV dialog's QR label strings.
        SecondButton(stringResource(R.string.support_tv_dialog_telegram_qr_label), modifier = Modifier.weight(1f), onAction = onTelegram)
        AccentButton(stringResource(R.string.support_tv_dialog_email_qr_label), modifier = Modifier.weight(1f), onAction = onEmail)
    }
}

/** Shows text after a copy icon; a click puts value on the clipboard. */
@Composable
fun CopyButton(text: String, value: String, modifier: Modifier) {
    val clipboard = LocalClipboardManager.current
    val onBackground = MaterialTheme.colorScheme.onBackground
    // The whole row is the click target, and it copies value, not the displayed text.
    Row(modifier.clickable { clipboard.setText(AnnotatedString(value)) }, verticalAlignment = Alignment.CenterVertically) {
        // A null content description leaves the icon out of accessibility announcements.
        Icon(painterResource(R.drawable.ic_copy_button), null, Modifier.padding(6.dp).size(12.dp), onBackground)
        Text(text, style = MaterialTheme.typography.bodyMedium.copy(color = onBackground))
    }
}
