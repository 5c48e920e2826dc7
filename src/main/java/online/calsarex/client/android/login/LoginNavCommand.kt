package online.calsarex.client.android.login

import online.calsarex.client.android.navigation.NavCommand

/**
 * Commands of the login graph, sent by LoginNavigator.
 */
sealed class LoginNavCommand : NavCommand() {
    data object NavToMain : LoginNavCommand()
}
