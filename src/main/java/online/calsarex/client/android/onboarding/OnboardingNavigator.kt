/*
 * Maps a destination to a navigation command and publishes it as the value of navCommandFlow,
 * which starts at NavCommand.Idle.
 */
package online.calsarex.client.android.onboarding

import kotlinx.coroutines.flow.MutableStateFlow
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.MainGraph
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.navigation.TgChannelDestination
import vpn.base.navigation.VpnnDestinations

class OnboardingNavigator :RouteNavigator {
    override val navCommandFlow = MutableStateFlow<NavCommand>(NavCommand.Idle)

    override fun navigateToRoute(route: VpnnDestinations) {
        // The main and login graphs match by equality with their INSTANCE. The second screen and
        // the Telegram channel match by type, and the channel command carries route.channel. Any
        // other route yields Idle.
        val command = when (route) {
            MainGraph.INSTANCE -> OnboardingNavCommand.NavToMain
            LoginGraph.INSTANCE -> OnboardingNavCommand.NavToLogin
            is OnboardingSecondDestination -> OnboardingNavCommand.NavToSecond
            is TgChannelDestination -> NavCommand.OpenTgChannel(route.channel)
            else -> NavCommand.Idle
        }
        // Setting a command equal to the current value does not notify collectors again.
        navCommandFlow.value = command
    }
}
