package online.calsarex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import online.calsarex.client.android.update.UpdateScreen

/** The update screen leads nowhere: it sends no command. */
class AppUpdateNavigator

@Composable
fun AppUpdateRoute(navigator: AppUpdateNavigator) {
    // The link travels in the route of the back stack entry this screen is composed in.
    val route = (LocalViewModelStoreOwner.current as NavBackStackEntry).toRoute<AppUpdateDestination>()
    UpdateScreen(route.updateLink, null)
}
