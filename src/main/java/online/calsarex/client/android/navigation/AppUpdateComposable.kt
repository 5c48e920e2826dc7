/*
 * Adds a navigation destination that decodes AppUpdateDestination from the back stack entry and
 * shows UpdateScreen with its updateLink and null.
 */
package online.calsarex.client.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import online.calsarex.client.android.update.UpdateScreen

fun NavGraphBuilder.appUpdateComposable() {
    composable<AppUpdateDestination> { backStackEntry ->
        with(backStackEntry) {
            val route = toRoute<AppUpdateDestination>()
            UpdateScreen(route.updateLink, null)
        }
    }
}
