/*
 * Draws the app-update screens and dialog, and opens links for them. UpdateScreen needs a
 * SingleActivity host, whose view model supplies the bot name and start payload.
 * UpdateRequiredScreen and UpdateAvailableDialog only pass their button presses to the caller's
 * callbacks. All three share UpdateText as a centered heading. Context.view starts an ACTION_VIEW
 * intent and turns any failure into a short toast, so callers never see an exception from it.
 */
package online.calsarex.client.android.update

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.SecondButton
import online.calsarex.client.android.uikit.view.ThirdButton
import online.calsarex.client.android.uikit.view.openAppSettings
import ulta.android.client.R

/**
 * The server wants a newer app: get it from the update link or from the Telegram bot. After the
 * bot, a dialog offers the app settings, where this version can be removed if the new one won't
 * install over it.
 */
@Composable
fun UpdateScreen(updateLink: String, modifier: Modifier?) {
    // The cast fails if the composition is not hosted by a SingleActivity or has no activity.
    val activity = LocalActivity.current as SingleActivity
    val showDialog = remember { mutableStateOf(false) }
    // A null modifier falls back to an empty Modifier before full size and padding are added.
    Column((modifier ?: Modifier).fillMaxSize().padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
        UpdateText(stringResource(R.string.app_update_required_message))
        AccentButton(stringResource(R.string.app_update_button_label), modifier = Modifier.fillMaxWidth()) {
            activity.view(Uri.parse(updateLink))
        }
        SecondButton(stringResource(R.string.app_update_bot_button_label), modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
            val bot = Uri.parse("https://t.me/").buildUpon()
                .appendPath(activity.viewModel.remoteConfigRepository.getTgBot())
                .appendQueryParameter("start", runBlocking { activity.viewModel.getTgBotStartParam() })
                .build()
            activity.view(bot)
            // The dialog opens right after the launch attempt, whether or not an app handled the
            // link.
            showDialog.value = true
        }
    }
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                TextButton({
                    // Hides the dialog before leaving for settings, so it is already gone on
                    // return.
                    showDialog.value = false
                    activity.openAppSettings()
                }) { Text(stringResource(R.string.app_update_settings_button_label)) }
            },
            text = { Text(stringResource(R.string.app_update_settings_message)) },
        )
    }
}

/** The remote config's required update: nothing but its message and the update button. */
@Composable
fun UpdateRequiredScreen(modifier: Modifier, message: String, onUpdate: () -> Unit) {
    // A TV's button takes half the width.
    val isTv = LocalContext.current.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    // Content is centered both ways inside the caller's modifier plus 24dp padding.
    Column(modifier.padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
        UpdateText(message)
        AccentButton(
            stringResource(R.string.app_update_button_label),
            modifier = Modifier.fillMaxWidth(if (isTv) 0.5f else 1f), onAction = onUpdate,
        )
    }
}

/** The remote config's available update over the app: update or later. */
@Composable
fun UpdateAvailableDialog(message: String, onDismiss: () -> Unit, onUpdate: () -> Unit) {
    // A back press or a tap outside calls onDismiss, the same as the Later button.
    Dialog(onDismiss) {
        Card {
            Column(Modifier.fillMaxWidth().padding(24.dp, 32.dp)) {
                UpdateText(message)
                AccentButton(stringResource(R.string.app_update_button_label), modifier = Modifier.fillMaxWidth(), onAction = onUpdate)
                ThirdButton(
                    stringResource(R.string.app_update_later_button_label),
                    modifier = Modifier.fillMaxWidth().padding(top = 12.dp), onAction = onDismiss,
                )
            }
        }
    }
}

@Composable
private fun UpdateText(text: String) {
    // Shared heading: full width, centered, headlineSmall in onBackground, with 24dp below it.
    Text(
        text, Modifier.fillMaxWidth().padding(bottom = 24.dp), MaterialTheme.colorScheme.onBackground,
        textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineSmall,
    )
}

// An ACTION_VIEW of uri; a toast when no app can open it.
internal fun Context.view(uri: Uri) {
    // startActivity throws ActivityNotFoundException when nothing handles the intent; the catch
    // takes any Exception.
    try {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: Exception) {
        // Shown from this Context with LENGTH_SHORT; the string is the same for update links and
        // Telegram links.
        Toast.makeText(this, R.string.error_missing_browser_telegram, Toast.LENGTH_SHORT).show()
    }
}
