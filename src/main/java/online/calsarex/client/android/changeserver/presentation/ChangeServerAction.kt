/*
 * The three user actions the change-server card sends to its handler.
 */
package online.calsarex.client.android.changeserver.presentation

sealed class ChangeServerAction {
    data object Close : ChangeServerAction()

    data object ChangeServer : ChangeServerAction()

    data object Support : ChangeServerAction()
}
