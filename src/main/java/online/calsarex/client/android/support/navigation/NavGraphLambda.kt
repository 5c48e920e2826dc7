/*
 * Builds the composable body of a navigation destination and picks one of three screens by the
 * screenId fixed at construction. Each branch gets its view model from Koin and collects its
 * navigation command and UI state with lifecycle awareness. It renders the screen with the view
 * model's onAction as the event handler. Each new navigation command is passed to
 * api.handleCommand inside a LaunchedEffect.
 */
package online.calsarex.client.android.support.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry

import com.google.android.gms.common.api.Api

import online.calsarex.client.android.support.presentation.faq.CommonFaqScreen
import online.calsarex.client.android.support.presentation.faq.CommonFaqVM
import online.calsarex.client.android.support.presentation.support.CommonSupportScreen
import online.calsarex.client.android.support.presentation.support.CommonSupportVM
import online.calsarex.client.android.support.presentation.support.CommonTVSupportScreen

import org.koin.androidx.compose.koinViewModel

/**
 * Screen content for the common support graph:
 * 0 - FAQ, 1 - support, any other value - TV support.
 */
internal class NavGraphLambda(
    val api: Api,
    val screenId: Int
) {
    /**
     * The branch is chosen again on every recomposition, but screenId is a val, so one instance
     * always shows the same screen.
     */
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        when (screenId) {
            0 -> {
                val vm: CommonFaqVM = koinViewModel<CommonFaqVM>()
                val navCommand by vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
                // The effect is keyed on navCommand, so it restarts only when a different command
                // value is collected.
                LaunchedEffect(navCommand) {
                    api.handleCommand(navCommand)
                }
                val uiState by vm.uiState.collectAsStateWithLifecycle()
                CommonFaqScreen(uiState, vm::onAction)
            }
            1 -> {
                val vm: CommonSupportVM = koinViewModel<CommonSupportVM>()
                val navCommand by vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
                LaunchedEffect(navCommand) {
                    api.handleCommand(navCommand)
                }
                val uiState by vm.uiState.collectAsStateWithLifecycle()
                CommonSupportScreen(uiState, vm::onAction)
            }
            else -> {
                // Any screenId other than 0 or 1, such as 2 or -1, reaches this branch and shows
                // the TV screen with the support view model.
                val vm: CommonSupportVM = koinViewModel<CommonSupportVM>()
                val navCommand by vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
                LaunchedEffect(navCommand) {
                    api.handleCommand(navCommand)
                }
                val uiState by vm.uiState.collectAsStateWithLifecycle()
                CommonTVSupportScreen(uiState, vm::onAction)
            }
        }
    }
}
