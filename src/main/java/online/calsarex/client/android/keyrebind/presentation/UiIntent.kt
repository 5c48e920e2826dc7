/*
 * The three taps the key rebind screen can send to its view model.
 */
package online.calsarex.client.android.keyrebind.presentation

sealed interface UiIntent {
    data object RebindKeyClicked : UiIntent

    data object OpenKeyBotClicked : UiIntent

    data object ExitClicked : UiIntent
}
