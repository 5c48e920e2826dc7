/*
 * Picks one of four screens by screenId and wires it to a Koin view model. Every branch follows
 * the same path: it casts function to the navigator type that branch expects, collects the view
 * model's route navigator command flow and its state with the lifecycle, and passes each new
 * command with that navigator to handleNavCommand. It then renders the screen with onAction bound
 * to the view model. screenId and function are fixed at construction, so a mismatched pair fails
 * at the cast only when the content first composes.
 */
package online.calsarex.client.android.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.airbnb.lottie.model.MutablePair
import com.google.android.gms.common.api.Api
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.keyrebind.presentation.KeyRebindScreen
import online.calsarex.client.android.main.CommonMainScreen
import online.calsarex.client.android.main.CommonMainViewModel
import online.calsarex.client.android.onboarding.MagicCodeScreen
import online.calsarex.client.android.onboarding.MagicVM
import org.amnezia.awg.crypto.KeyPair
import org.koin.androidx.compose.koinViewModel

// Destination content for the nav graph: `screenId` selects the screen, `function` is the
// object that handles the view model's navigation commands.
class NavGraphComposableLambda(val screenId: Int, val function: Any) {
        /**
         * Any screenId other than 0, 1 or 2 falls through to the last branch.
         */
        val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            when (screenId) {
                0 -> {
                    // For screen 0, function must be a MutablePair, or this cast throws
                    // ClassCastException when the branch composes.
                    val navigator = function as MutablePair<*>

                    val viewModel: MagicViewModel = koinViewModel()

                    // collectAsStateWithLifecycle stops collecting while the lifecycle is below
                    // STARTED, so commands are seen only while the screen is visible.
                    val navCommand by viewModel.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()

                    // Keyed on navCommand, the effect restarts for each new distinct command, but
                    // an equal command arriving twice in a row does not relaunch it.
                    LaunchedEffect(navCommand) {
                        handleNavCommand(navigator, navCommand)
                    }

                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    val event by viewModel.events.collectAsStateWithLifecycle()
                    EnterMagicCodeScreen(
                        uiState,
                        event,
                        null,
                        viewModel::onAction,
                    )
                }
                1 -> {
                    val navigator = function as KeyPair
                    val viewModel: online.calsarex.client.android.keyrebind.presentation.ViewModel = koinViewModel()

                    // Reading value directly gives the same current command on each recomposition
                    // as the delegated form in the other branches.
                    val navCommand = viewModel.routeNavigator.navCommandFlow.collectAsStateWithLifecycle().value

                    LaunchedEffect(navCommand) {
                        handleNavCommand(navigator, navCommand)
                    }

                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    val event by viewModel.events.collectAsStateWithLifecycle()

                    KeyRebindScreen(
                        uiState = uiState,
                        event = event,
                        onAction = viewModel::onAction,
                        navigateBack = null,
                    )
                }
                2 -> {
                    val navigator = function as Api<*>
                    val viewModel: CommonMainViewModel = koinViewModel()
                    val navCommand by viewModel.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()

                    LaunchedEffect(navCommand) {
                        handleNavCommand(navigator, navCommand)
                    }

                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    // Unlike the other branches, events here is collected with Event.None as an
                    // initial value, and the screen gets that until the first emission.
                    val event by viewModel.events.collectAsStateWithLifecycle(Event.None)

                    CommonMainScreen(
                        uiState,
                        event,
                        viewModel::onAction,
                        navigateToSignIn = null,
                    )
                }
                else -> {
                    // Every screenId other than 0, 1 or 2 lands here and, like screen 1, needs
                    // function to be a KeyPair.
                    val navigator = function as KeyPair
                    val viewModel: MagicVM = koinViewModel()
                    val navCommand by viewModel.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()

                    LaunchedEffect(navCommand) {
                        handleNavCommand(navigator, navCommand)
                    }
                    // No uiState is collected in this branch, so the screen gets only events and
                    // onAction.
                    val event by viewModel.events.collectAsStateWithLifecycle()
                    MagicCodeScreen(
                        event,
                        viewModel::onAction,
                        null,
                    )
                }
            }
        }
    }
