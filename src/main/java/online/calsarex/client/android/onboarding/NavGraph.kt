package online.calsarex.client.android.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.NavCommand
import org.koin.androidx.compose.koinViewModel

/**
 * The onboarding graph opens on the Magic destination, not the First one.
 */
val startDestination: OnboardingMagicDestination = OnboardingMagicDestination.INSTANCE

@Composable
fun OnboardingMagicRoute(navController: NavHostController, navigator: OnboardingNavigator) {
    val viewModel: MagicVM = koinViewModel()
    val navCommand by navigator.navCommandFlow.collectAsStateWithLifecycle()
    // A handled command is set back to Idle, so the same command can be sent again.
    LaunchedEffect(navCommand) {
        when (navCommand) {
            // Onboarding is shown once: nothing of it stays on the back stack.
            OnboardingNavCommand.NavToLogin -> navController.navigate(LoginGraph.INSTANCE) {
                popUpTo(navController.graph.id) { inclusive = true }
            }
            else -> return@LaunchedEffect
        }
        navigator.navCommandFlow.value = NavCommand.Idle
    }
    val event by viewModel.events.collectAsStateWithLifecycle()
    MagicCodeScreen(event, viewModel::onAction)
}
