/*
 * Registers the dialog destinations of the navigation graph, each shown over the entry below it on
 * navController's back stack. Route arguments are decoded from the back stack entry with toRoute.
 * Every dialog except the exit one closes by popping the back stack. The exit dialog sends its
 * action to the MainVM owned by the entry beneath it, so it must be opened on top of that screen.
 */
package online.calsarex.client.android.main

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.dialog
import androidx.navigation.toRoute

import online.calsarex.client.android.navigation.TgBotDestination
import online.calsarex.client.android.navigation.TgChannelDestination
import online.calsarex.client.android.support.MobileSupportDialog
import online.calsarex.client.android.support.SupportDialog
import online.calsarex.client.android.support.SupportViewModel
import online.calsarex.client.android.uikit.view.TgBotDialog
import online.calsarex.client.android.uikit.view.TgChannelDialog

import org.koin.androidx.compose.koinViewModel

fun NavGraphBuilder.navGraphDialog(navController: NavHostController) {
    // Both sizes are in dp. The width of 500 is shared by the Telegram dialogs and the TV support
    // dialog, and 360 is the height of both Telegram dialogs.
    val dialogWidth = 500
    val channelDialogHeight = 360

    dialog<ExitDestination> {
        // MainVM lives on the screen shown below the dialog
        val parentEntry = navController.previousBackStackEntry!!

        // Passing the parent entry as owner returns the view model instance the screen below
        // already holds, instead of creating a new one in the dialog's own store. The !! above
        // throws if the dialog is the only entry on the stack.
        val viewModel = koinViewModel<MainVM>(viewModelStoreOwner = parentEntry)

        ExitDialog(
            onAction = viewModel::onAction,
        )
    }

    dialog<TgChannelDestination> { entry ->
        val channel = entry.toRoute<TgChannelDestination>().channel
        TgChannelDialog(
            channel = channel,
            modifier = Modifier
                .width(dialogWidth.dp)
                .height(channelDialogHeight.dp),
            onDismiss = navController::popBackStack
        )
    }

    dialog<TgBotDestination> { entry ->
        val bot = entry.toRoute<TgBotDestination>().bot
        // Both arguments come from the same entry, decoded into the route class once per call.
        val payload = entry.toRoute<TgBotDestination>().payload
        TgBotDialog(
            bot = bot,
            payload = payload,
            modifier = Modifier
                .width(dialogWidth.dp)
                .height(channelDialogHeight.dp),
            onDismiss = navController::popBackStack
        )
    }

    dialog<SupportDestination> {
        val viewModel = koinViewModel<SupportViewModel>()
        val uiState = viewModel.uiState
        // TV gets the fixed 500 dp support dialog; other devices get the narrower 300 dp mobile
        // variant.
        if (viewModel.ctxUtils.isTv()) {
            val state by uiState.collectAsStateWithLifecycle()
            SupportDialog(
                state = state,
                modifier = Modifier.width(dialogWidth.dp),
                onDismiss = navController::popBackStack
            )
        } else {
            val state by uiState.collectAsStateWithLifecycle()
            MobileSupportDialog(
                state = state,
                modifier = Modifier.width(300.dp),
                onDismiss = navController::popBackStack,
                onCopy = navController::popBackStack
            )
        }
    }
}
