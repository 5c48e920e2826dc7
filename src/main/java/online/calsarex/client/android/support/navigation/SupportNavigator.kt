package online.calsarex.client.android.support.navigation

import kotlinx.coroutines.flow.MutableStateFlow
import online.calsarex.client.android.main.navigation.MainNavCommand
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.RouteNavigator
import vpn.base.navigation.VpnnDestinations

/**
 * One navigator for the FAQ and the support screens. The route that performs a command sets Idle
 * again, so a command is not repeated by the next support screen that collects the flow.
 */
class SupportNavigator : RouteNavigator {
    override val navCommandFlow = MutableStateFlow<NavCommand?>(NavCommand.Idle)

    override fun navigateToRoute(route: VpnnDestinations) = navigate(SupportNavCommand.NavigateTo(route))

    fun navigate(command: NavCommand) {
        navCommandFlow.value = command
    }

    // Leaves the support screen for the one that opened it.
    fun back() = navigate(MainNavCommand.Back)
}
