package online.calsarex.client.android.support.navigation

import online.calsarex.client.android.main.navigation.MainNavCommand

object SupportNavCommand {
    /**
     * Extends MainNavCommand, so any code that takes a MainNavCommand also accepts this one.
     */
    data class NavigateToSupportWebScreen(val url: String) : MainNavCommand()
}
