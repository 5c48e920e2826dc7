/*
 * Immutable screen state that pairs the displayed app version string with a loading flag.
 */
package online.calsarex.client.android.keyrebind.presentation.peremen

data class PeremenKeyRebindScreenState(
    val appVersion: String,
    val isLoading: Boolean,
)
