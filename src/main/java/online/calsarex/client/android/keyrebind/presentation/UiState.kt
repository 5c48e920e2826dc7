package online.calsarex.client.android.keyrebind.presentation

/** buttonActivated: a rebind is running, so its button is off. */
data class UiState(val buttonActivated: Boolean)
