package online.calsarex.client.android.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import online.calsarex.client.android.core.FeatureFlagsManager
import online.calsarex.client.android.navigation.KeyRebindGraph
import online.calsarex.client.android.navigation.MainGraph
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.navigateToSupport
import online.calsarex.client.android.navigation.navigateToUpdateScreen
import online.calsarex.client.android.util.ContextUtils
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent
import vpn.base.navigation.VpnnDestinations

/**
 * Both lookups are lazy Koin delegates, resolved on first access, so Koin must be started before
 * startDestination is read.
 */
val ctxUtils: ContextUtils by KoinJavaComponent.inject(ContextUtils::class.java)
val featureFlagsManager: FeatureFlagsManager by KoinJavaComponent.inject(FeatureFlagsManager::class.java)

val startDestination: VpnnDestinations get() {
    // The && short-circuits, so the feature flag is read only on TV devices.
    return if (ctxUtils.isTv() && featureFlagsManager.config.getBoolean("is_quick_login_enabled")) {
        // TV with quick login enabled
        QuickLoginDestination.INSTANCE
    } else {
        // Any other device, or quick login disabled
        EnterMagicCodeDestination.INSTANCE
    }
}

@Composable
fun EnterMagicCodeRoute(navController: NavHostController, navigator: LoginNavigator) {
    val viewModel: MagicViewModel = koinViewModel()
    val navCommand by navigator.navCommandFlow.collectAsStateWithLifecycle()
    // A handled command is set back to Idle, so the same command can be sent again.
    LaunchedEffect(navCommand) {
        when (val command = navCommand) {
            // A logged-in user leaves nothing of the login graph on the back stack.
            LoginNavCommand.NavToMain -> navController.navigate(MainGraph.INSTANCE) {
                popUpTo(navController.graph.id) { inclusive = true }
            }
            NavCommand.KeyRebind -> navController.navigate(KeyRebindGraph.INSTANCE)
            NavCommand.NavigateToSupport -> navController.navigateToSupport()
            is NavCommand.AppUpdate -> navController.navigateToUpdateScreen(command.updateLink)
            else -> return@LaunchedEffect
        }
        navigator.sendNavigationCommand(NavCommand.Idle)
    }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val event by viewModel.events.collectAsStateWithLifecycle()
    EnterMagicCodeScreen(uiState, event, onAction = viewModel::onAction)
}
