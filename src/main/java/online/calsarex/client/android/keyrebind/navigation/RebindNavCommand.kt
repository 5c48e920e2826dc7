/*
 * The navigation command unique to the key rebind flow: go to main.
 */
package online.calsarex.client.android.keyrebind.navigation

import online.calsarex.client.android.navigation.NavCommand

sealed class RebindNavCommand : NavCommand() {
    data object NavToMain : RebindNavCommand()
}
