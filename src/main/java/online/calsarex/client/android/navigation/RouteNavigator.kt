package online.calsarex.client.android.navigation

import kotlinx.coroutines.flow.StateFlow
import vpn.base.navigation.VpnnDestinations

/**
 * Turns a destination into a NavCommand that the screen collects from navCommandFlow.
 */
interface RouteNavigator {
    val navCommandFlow: StateFlow<NavCommand?>

    fun navigateToRoute(route: VpnnDestinations)
}
