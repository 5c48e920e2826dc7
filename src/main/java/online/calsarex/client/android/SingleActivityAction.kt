/*
 * Events the activity sends to its view model, including the remote-config-loaded signal from
 * onStart.
 */
package online.calsarex.client.android

sealed interface SingleActivityAction {
    data class OpenUpdateLink(
        val updateLink: String
    ): SingleActivityAction

    data object RemoteConfigLoaded : SingleActivityAction

    data object DismissStartUpdate : SingleActivityAction
}
