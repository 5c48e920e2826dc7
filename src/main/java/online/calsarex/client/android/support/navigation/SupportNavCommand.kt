package online.calsarex.client.android.support.navigation

import online.calsarex.client.android.main.navigation.MainNavCommand
import vpn.base.navigation.VpnnDestinations

object SupportNavCommand {
    /**
     * Extends MainNavCommand, so any code that takes a MainNavCommand also accepts this one.
     */
    data class NavigateToSupportWebScreen(val url: String) : MainNavCommand()

    /** A support screen or the change-server dialog, opened over the current one. */
    data class NavigateTo(val route: VpnnDestinations) : MainNavCommand()
}
