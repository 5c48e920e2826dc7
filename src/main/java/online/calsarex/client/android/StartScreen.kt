/*
 * Renders the activity's state. Update data and the start destination come in through uiState, and
 * update taps go back out as SingleActivityAction values to onAction.
 */
package online.calsarex.client.android

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import online.calsarex.client.android.navigation.VpnnNavGraph
import online.calsarex.client.android.update.UpdateAvailableDialog
import online.calsarex.client.android.update.UpdateRequiredScreen
import online.calsarex.client.android.update.domain.UpdateData

/**
 * The app's graphs once the first one is chosen. A required update replaces them with the update
 * screen; an available one shows its dialog over them.
 */
@Composable
fun StartScreen(
    uiState: SingleActivityState,
    navController: NavHostController,
    onAction: (SingleActivityAction) -> Unit
) {
    // values are the Scaffold's content insets; each branch pads by them so its content clears the
    // scaffold's bars.
    Scaffold { values ->
        val data = uiState.data
        if (data is UpdateData.Required) {
            UpdateRequiredScreen(Modifier.fillMaxSize().padding(values), data.message) {
                onAction(SingleActivityAction.OpenUpdateLink(data.downloadUrl))
            }
        } else {
            // While no start destination is set, nothing is drawn, so no graph is built before the
            // first screen is chosen.
            uiState.startDestination?.let {
                VpnnNavGraph(navController, it, Modifier.padding(values))
            }
            // Dismiss and open link both go through onAction; the dialog stays on screen as long
            // as data stays Available.
            if (data is UpdateData.Available) {
                UpdateAvailableDialog(
                    data.message,
                    { onAction(SingleActivityAction.DismissStartUpdate) },
                    { onAction(SingleActivityAction.OpenUpdateLink(data.downloadUrl)) }
                )
            }
        }
    }
}
