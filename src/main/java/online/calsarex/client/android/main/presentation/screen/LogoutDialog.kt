package online.calsarex.client.android.main.presentation.screen

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import online.calsarex.client.android.main.presentation.base.MainAction

import ulta.android.client.R

@Composable
fun LogoutDialog(onAction: (MainAction) -> Unit) {
    // Tapping outside or pressing back sends the same cancel action as the dismiss button, so
    // every way of closing without confirming is handled alike.
    AlertDialog(
        onDismissRequest = { onAction(MainAction.CloseExitDialog) },
        confirmButton = {
            TextButton({ onAction(MainAction.LogOut) }) {
                // The error colour marks confirming as the destructive choice.
                Text(
                    stringResource(R.string.logout_dialog_confirm),
                    color = MaterialTheme.colorScheme.error
                )
            }
        },
        dismissButton = {
            TextButton({ onAction(MainAction.CloseExitDialog) }) {
                Text(stringResource(R.string.logout_dialog_dismiss))
            }
        },
        title = { Text("Вы уверены, что хотите выйти?") }
    )
}
