package online.calsarex.client.android.keyrebind.presentation

sealed interface UiIntent {
    data object RebindKeyClicked : UiIntent

    data object OpenSupportClicked : UiIntent

    data object ExitClicked : UiIntent
}
