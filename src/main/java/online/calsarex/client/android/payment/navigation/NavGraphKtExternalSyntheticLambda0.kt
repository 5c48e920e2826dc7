/*
 * Renders the payment destination: it gets the payment view model from Koin, copies each new
 * navigation command into the shared pair, and picks a screen by device type. TV devices get a QR
 * screen driven by the whole UI state, while others get a web screen for the state's url whose
 * close callback pops the back stack.
 */
package online.calsarex.client.android.payment.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.airbnb.lottie.model.MutablePair

import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.payment.presentation.QrScreen
import online.calsarex.client.android.payment.presentation.WebScreen
import online.calsarex.client.android.payment.presentation.ViewModel as PaymentViewModel

import org.koin.androidx.compose.koinViewModel

class NavGraphKtExternalSyntheticLambda0(
    val pair: MutablePair<NavCommand?>,
    val controller: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val viewModel = koinViewModel<PaymentViewModel>()
        val uiState = viewModel.uiState
        val navCommandState = viewModel.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
        // Keyed on the command, so the pair is rewritten only when a new command arrives, not on
        // every recomposition.
        LaunchedEffect(navCommandState.value) {
            pair.set(navCommandState.value, null)
        }
        if (viewModel.ctxUtils.isTv()) {
            val state = uiState.collectAsStateWithLifecycle().value
            QrScreen(state, viewModel::onAction)
        } else {
            WebScreen(uiState.collectAsStateWithLifecycle().value.url) {
                controller.popBackStack()
            }
        }
    }
}
