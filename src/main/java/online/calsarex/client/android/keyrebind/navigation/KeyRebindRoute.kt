/*
 * Connects the key rebind screen to navigation. It collects commands from KeyRebindNavigator and
 * carries them out on the NavHostController. It also feeds the view model's state and events to
 * KeyRebindScreen, with the view model's onAction as the handler.
 */
package online.calsarex.client.android.keyrebind.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import online.calsarex.client.android.keyrebind.presentation.KeyRebindScreen
import online.calsarex.client.android.keyrebind.presentation.ViewModel
import online.calsarex.client.android.navigation.MainGraph
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.navigateToUpdateScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun KeyRebindRoute(navController: NavHostController, navigator: KeyRebindNavigator) {
    val viewModel: ViewModel = koinViewModel()
    // Collected only while the lifecycle is at least STARTED, starting from the flow's current
    // value.
    val navCommand by navigator.navCommandFlow.collectAsStateWithLifecycle()
    // A handled command is set back to Idle, so the next visit does not repeat it.
    LaunchedEffect(navCommand) {
        // Only NavToMain and AppUpdate are acted on; Idle and any other command return early and
        // skip the reset to Idle below.
        when (val command = navCommand) {
            // The key is this device's now: the main screen starts afresh.
            RebindNavCommand.NavToMain -> navController.navigate(MainGraph.INSTANCE) {
                // Pops every destination, the graph root included, so Back cannot return to the
                // rebind screen.
                popUpTo(navController.graph.id) { inclusive = true }
            }
            is NavCommand.AppUpdate -> navController.navigateToUpdateScreen(command.updateLink)
            else -> return@LaunchedEffect
        }
        navigator.sendNavigationCommand(NavCommand.Idle)
    }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val event by viewModel.events.collectAsStateWithLifecycle()
    KeyRebindScreen(uiState, event, viewModel::onAction)
}
