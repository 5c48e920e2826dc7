package online.calsarex.client.android.navigation

/**
 * Sealed, so an exhaustive when over commands stops compiling until each new case is handled.
 */
sealed class NavCommand {
    data class AppUpdate(val updateLink: String) : NavCommand()

    data object NavigateToSupport : NavCommand()

    data class OpenTgBot(val bot: String, val payload: String) : NavCommand()

    data class OpenTgChannel(val channel: String) : NavCommand()
}
