/*
 * Connects the main screen to navigation. Commands from the MainNavigator's flow become
 * NavHostController calls. The screen is drawn from the state and events of the Koin-provided
 * CommonMainViewModel and reports taps to its onAction.
 */
package online.calsarex.client.android.main.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.main.CommonMainScreen
import online.calsarex.client.android.main.CommonMainViewModel
import online.calsarex.client.android.navigation.KeyRebindGraph
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.PaymentGraph
import online.calsarex.client.android.navigation.navigateToSupport
import online.calsarex.client.android.navigation.navigateToUpdateScreen
import online.calsarex.client.android.navigation.openTgBotDialog
import online.calsarex.client.android.navigation.openTgChannelDialog
import org.koin.androidx.compose.koinViewModel

@Composable
fun MainRoute(navController: NavHostController, navigator: MainNavigator) {
    val viewModel: CommonMainViewModel = koinViewModel()
    // Collection pauses below STARTED. Since the flow keeps its latest value, a command set
    // meanwhile still runs when the screen returns.
    val navCommand by navigator.navCommandFlow.collectAsStateWithLifecycle()
    // A handled command is set back to Idle, so the same command can be sent again.
    LaunchedEffect(navCommand) {
        // Both main-graph and shared NavCommand values arrive here. Any command not listed, Idle
        // included, returns early and leaves the flow as it is.
        when (val command = navCommand) {
            // Logout leaves nothing of the main graph on the back stack.
            MainNavCommand.LogOut -> navController.navigate(LoginGraph.INSTANCE) {
                popUpTo(navController.graph.id) { inclusive = true }
            }
            MainNavCommand.NavToPayment -> navController.navigate(PaymentGraph.INSTANCE)
            MainNavCommand.OpenExitDialog -> navController.navigate(ExitDialogDestination.INSTANCE)
            // popBackStack's result is ignored, so a Back with nothing to pop does nothing.
            MainNavCommand.Back -> navController.popBackStack()
            NavCommand.KeyRebind -> navController.navigate(KeyRebindGraph.INSTANCE)
            NavCommand.NavigateToSupport -> navController.navigateToSupport()
            is NavCommand.AppUpdate -> navController.navigateToUpdateScreen(command.updateLink)
            is NavCommand.OpenTgBot -> navController.openTgBotDialog(command.bot, command.payload)
            is NavCommand.OpenTgChannel -> navController.openTgChannelDialog(command.channel)
            else -> return@LaunchedEffect
        }
        // Setting Idle changes the key, so the effect runs once more and leaves through the else
        // branch.
        navigator.navCommandFlow.value = NavCommand.Idle
    }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Event.None stands until the first event arrives; the screen ignores it.
    val event by viewModel.events.collectAsStateWithLifecycle(Event.None)
    CommonMainScreen(uiState, event, viewModel::onAction)
}
