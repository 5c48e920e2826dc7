/*
 * Shows a logout confirmation dialog that keeps no state and reports choices only through
 * onAction: the confirm button sends MainAction.LogOut and the other button sends
 * MainAction.CloseExitDialog. The caller controls whether the dialog is shown, so it must stop
 * showing it on either action.
 */
package online.calsarex.client.android.main.presentation.screen

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.SecondButton

import ulta.android.client.R

@Composable
fun LogoutDialog(onAction: (MainAction) -> Unit) {
    // A back press or a tap outside the dialog goes through onDismissRequest and counts the same
    // as answering no.
    AlertDialog(
        onDismissRequest = { onAction(MainAction.CloseExitDialog) },
        confirmButton = {
            AccentButton(stringResource(R.string.logout_dialog_yes)) { onAction(MainAction.LogOut) }
        },
        dismissButton = {
            SecondButton(stringResource(R.string.logout_dialog_no)) { onAction(MainAction.CloseExitDialog) }
        },
        title = { Text("Вы уверены, что хотите выйти?") }
    )
}
