/*
 * Composes the support screens for the navigation host. Each of the three routes gets its view
 * model from Koin, collects its UI state with lifecycle awareness and hosts its own
 * NavCommandEffect, which performs commands from the shared SupportNavigator on the
 * NavHostController. The web route instead reads a url from its own route and shows it in a
 * WebView.
 */
package online.calsarex.client.android.support.navigation

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import online.calsarex.client.android.main.navigation.MainNavCommand
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.support.presentation.faq.CommonFaqScreen
import online.calsarex.client.android.support.presentation.faq.CommonFaqVM
import online.calsarex.client.android.support.presentation.support.CommonSupportScreen
import online.calsarex.client.android.support.presentation.support.CommonSupportVM
import online.calsarex.client.android.support.presentation.support.CommonTVSupportScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun SupportFeatureRoute(navController: NavHostController, navigator: SupportNavigator) {
    // Koin scopes the view model to the current ViewModelStoreOwner, here the back stack entry.
    val viewModel: CommonFaqVM = koinViewModel()
    NavCommandEffect(navController, navigator)
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    CommonFaqScreen(uiState, viewModel::onAction)
}

@Composable
fun SupportRoute(navController: NavHostController, navigator: SupportNavigator) {
    val viewModel: CommonSupportVM = koinViewModel()
    NavCommandEffect(navController, navigator)
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    CommonSupportScreen(uiState, viewModel::onAction)
}

@Composable
fun SupportTVRoute(navController: NavHostController, navigator: SupportNavigator) {
    // Same view model type as the phone route; only the screen differs.
    val viewModel: CommonSupportVM = koinViewModel()
    NavCommandEffect(navController, navigator)
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    CommonTVSupportScreen(uiState, viewModel::onAction)
}

@Composable
fun SupportWebRoute() {
    // The url travels in the route of the back stack entry this screen is composed in.
    val url = (LocalViewModelStoreOwner.current as NavBackStackEntry).toRoute<SupportWebDestination>().url
    // The factory runs once per view, so loadUrl is called only when the WebView is created.
    AndroidView({ WebView(it).apply { loadUrl(url) } }, Modifier.fillMaxSize())
}

@Composable
private fun NavCommandEffect(navController: NavHostController, navigator: SupportNavigator) {
    // A StateFlow drops a value equal to the current one, so the reset to Idle below is what lets
    // the same command fire again.
    val navCommand by navigator.navCommandFlow.collectAsStateWithLifecycle()
    LaunchedEffect(navCommand) {
        // Idle, null and any other command return early, so they never reach the reset.
        when (val command = navCommand) {
            MainNavCommand.Back -> navController.popBackStack()
            is SupportNavCommand.NavigateTo -> navController.navigate(command.route)
            else -> return@LaunchedEffect
        }
        // Setting Idle restarts this effect once, and that run returns through the else branch.
        navigator.navigate(NavCommand.Idle)
    }
}
