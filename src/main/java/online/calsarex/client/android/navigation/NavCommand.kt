package online.calsarex.client.android.navigation

/**
 * Abstract rather than sealed: each feature (MainNavCommand, OnboardingNavCommand, the Java
 * commands) adds its own subclasses from its own package, so a when over commands needs an else.
 */
abstract class NavCommand {
    data object Idle : NavCommand()

    data object KeyRebind : NavCommand()

    data class AppUpdate(val updateLink: String) : NavCommand()

    data object NavigateToSupport : NavCommand()

    data class OpenTgBot(val bot: String, val payload: String) : NavCommand()

    data class OpenTgChannel(val channel: String) : NavCommand()
}
