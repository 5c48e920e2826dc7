/*
 * Hosts the payment screen. Its navigator's commands run against the NavHostController and are
 * then cleared. The Koin view model's state feeds the screen chosen for the device.
 */
package online.calsarex.client.android.payment.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import online.calsarex.client.android.main.navigation.MainNavCommand
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.PaymentGraph
import online.calsarex.client.android.payment.presentation.QrScreen
import online.calsarex.client.android.payment.presentation.ViewModel
import online.calsarex.client.android.payment.presentation.WebScreen
import org.koin.androidx.compose.koinViewModel

/** A TV shows the payment link as a QR code, other devices open it in a web view. */
@Composable
fun PaymentRoute(navController: NavHostController, navigator: PaymentNavigator) {
    val viewModel: ViewModel = koinViewModel()
    val navCommand by navigator.navCommandFlow.collectAsStateWithLifecycle()
    LaunchedEffect(navCommand) {
        when (navCommand) {
            // A guest can't pay: login takes the payment screen's place.
            PaymentNavCommand.NavigateToLogin -> navController.navigate(LoginGraph.INSTANCE) {
                // Removing the payment graph too means back from login does not return here.
                popUpTo(PaymentGraph.INSTANCE) { inclusive = true }
            }
            MainNavCommand.Back -> navController.popBackStack()
            else -> return@LaunchedEffect
        }
        // Idle changes the key, so the effect runs once more and exits through else.
        navigator.sendNavigationCommand(NavCommand.Idle)
    }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The choice is read from ctxUtils on each composition, not from uiState.isTv.
    if (viewModel.ctxUtils.isTv()) {
        QrScreen(uiState, viewModel::onAction)
    } else {
        // Back on the web screen pops directly instead of going through the navigator.
        WebScreen(uiState.url) { navController.popBackStack() }
    }
}
