package online.calsarex.client.android.payment.navigation

import kotlinx.coroutines.flow.MutableStateFlow
import online.calsarex.client.android.main.navigation.MainNavCommand
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.RouteNavigator
import vpn.base.navigation.VpnnDestinations

/**
 * The payment screen's commands. PaymentRoute sets Idle again after performing one, so the next
 * visit does not repeat it.
 */
class PaymentNavigator : RouteNavigator {
    override val navCommandFlow = MutableStateFlow<NavCommand>(NavCommand.Idle)

    override fun navigateToRoute(route: VpnnDestinations) = sendNavigationCommand(
        if (route == LoginGraph.INSTANCE) PaymentNavCommand.NavigateToLogin else MainNavCommand.Back
    )

    fun sendNavigationCommand(command: NavCommand) {
        navCommandFlow.value = command
    }
}
