package online.calsarex.client.android.keyrebind.presentation

/** A rebind is running, so its button is off. */
data class UiState(val isRebinding: Boolean)
