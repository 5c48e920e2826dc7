/*
 * Registers the full-screen destinations of the navigation graph, one block per type-safe route
 * class. Each block gets its view model from Koin, scoped to that destination's back stack entry.
 * It collects the view model's StateFlows with lifecycle awareness and passes the state and an
 * action callback to a screen composable. Navigation runs the other way: each view model publishes
 * commands on routeNavigator.navCommandFlow, and a LaunchedEffect hands each new command to
 * processCommand with either navigator or authNavigator, depending on the destination.
 */
package online.calsarex.client.android.main

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import online.calsarex.client.android.keyrebind.presentation.KeyRebindScreen
import online.calsarex.client.android.keyrebind.presentation.ViewModel as KeyRebindViewModel
import online.calsarex.client.android.login.EnterMagicCodeScreen
import online.calsarex.client.android.login.MagicViewModel
import online.calsarex.client.android.onboarding.MagicCodeScreen
import online.calsarex.client.android.onboarding.MagicVM
import online.calsarex.client.android.payment.presentation.QrScreen
import online.calsarex.client.android.payment.presentation.ViewModel as PaymentViewModel
import online.calsarex.client.android.payment.presentation.WebScreen

import org.koin.androidx.compose.koinViewModel

fun NavGraphBuilder.navGraphComposable(navigator: NavHostController, authNavigator: NavHostController) {
    composable<MainDestination> {
        val viewModel = koinViewModel<MainVM>()
        val navCommand by viewModel.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()

        // Keyed on the command, so the effect runs once on first composition with the current
        // value and again only when the collected value changes. Because a StateFlow drops a value
        // equal to the previous one, repeating the same command does not call processCommand
        // again.
        LaunchedEffect(navCommand) {
            processCommand(navigator, navCommand)
        }

        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val events by viewModel.events.collectAsStateWithLifecycle()

        MainScreen(
            state = uiState,
            effect = events,
            action = viewModel::onAction,
        )
    }
    composable<RebindDestination> {
        val viewModel = koinViewModel<KeyRebindViewModel>()
        // Reading .value instead of delegating with by gives the same snapshot-tracked value, so
        // the effect key below behaves as in the other destinations.
        val navCommand = viewModel.routeNavigator.navCommandFlow.collectAsStateWithLifecycle().value

        LaunchedEffect(navCommand) {
            processCommand(navigator, navCommand)
        }

        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val events by viewModel.events.collectAsStateWithLifecycle()

        KeyRebindScreen(
            state = uiState,
            event = events,
            onAction = viewModel::onAction,
        )
    }
    composable<PaymentQrDestination> {
        val viewModel = koinViewModel<MagicViewModel>()
        val navCommand by viewModel.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()

        LaunchedEffect(navCommand) {
            // This destination and the next send their commands to authNavigator rather than
            // navigator, so their navigation acts on the other controller's back stack.
            processCommand(authNavigator, navCommand)
        }

        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val events by viewModel.events.collectAsStateWithLifecycle()

        EnterMagicCodeScreen(
            state = uiState,
            event = events,
            onAction = viewModel::onAction,
        )
    }
    composable<MagicCodeDestination> {
        val viewModel = koinViewModel<MagicVM>()
        val navCommand by viewModel.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()

        LaunchedEffect(navCommand) {
            processCommand(authNavigator, navCommand)
        }

        val events by viewModel.events.collectAsStateWithLifecycle()

        MagicCodeScreen(
            state = events,
            action = viewModel::onAction
        )
    }
    composable<PaymentDestination> {
        val viewModel = koinViewModel<PaymentViewModel>()
        val uiState = viewModel.uiState
        val navCommand by viewModel.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()

        LaunchedEffect(navCommand) {
            processCommand(navigator, navCommand)
        }

        // The device check is repeated on every recomposition of this destination. On TV the whole
        // state goes to the QR screen; otherwise only the url of the current state is passed to
        // WebScreen.
        if (viewModel.ctxUtils.isTv()) {
            val state by uiState.collectAsStateWithLifecycle()
            QrScreen(
                state = state,
                action = viewModel::onAction,
            )
        } else {
            WebScreen(url = uiState.collectAsStateWithLifecycle().value.url)
        }
    }
}
