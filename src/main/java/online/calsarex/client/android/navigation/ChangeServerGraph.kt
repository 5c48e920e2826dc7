/*
 * Adds the change-server dialog to the navigation graph and runs its view model's navigation
 * commands on the shared NavHostController. The dialog's Screen is drawn from the view model's UI
 * state.
 */
package online.calsarex.client.android.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.dialog
import online.calsarex.client.android.changeserver.navigation.ChangeServerDestination
import online.calsarex.client.android.changeserver.presentation.Screen
import online.calsarex.client.android.changeserver.presentation.ViewModel
import online.calsarex.client.android.main.navigation.MainNavCommand
import org.koin.androidx.compose.koinViewModel

/**
 * The change-server dialog over the screen that opened it. Support leaves it for the support
 * graph; a navigation to a screen pops the dialog first.
 */
fun NavGraphBuilder.changeServerGraph(navController: NavHostController) {
    dialog<ChangeServerDestination> {
        // koinViewModel is scoped to this dialog's back stack entry, so each opening gets a fresh
        // view model and navigator.
        val viewModel: ViewModel = koinViewModel()
        val navCommand by viewModel.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
        LaunchedEffect(navCommand) {
            // The handled command stays in the flow. The effect reruns only when a different
            // command arrives, and other commands do nothing.
            when (navCommand) {
                MainNavCommand.Back -> navController.popBackStack()
                NavCommand.NavigateToSupport -> navController.navigate(SupportGraph.INSTANCE)
            }
        }
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        Screen(uiState, viewModel::onAction, Modifier.fillMaxWidth())
    }
}
