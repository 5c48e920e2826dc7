package online.calsarex.client.android.navigation

import kotlinx.coroutines.flow.MutableStateFlow
import online.calsarex.client.android.main.navigation.MainNavCommand

/**
 * Commands of the change-server dialog: one navigator per view model, so no command outlives it.
 */
class Navigator {
    val navCommandFlow = MutableStateFlow<NavCommand>(NavCommand.Idle)

    fun navigate(command: NavCommand) {
        navCommandFlow.value = command
    }

    fun back() = navigate(MainNavCommand.Back)
}
