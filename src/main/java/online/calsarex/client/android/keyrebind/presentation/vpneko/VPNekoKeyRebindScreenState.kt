/*
 * Immutable state that holds the app version text to show and whether loading is in progress.
 */
package online.calsarex.client.android.keyrebind.presentation.vpneko

data class VPNekoKeyRebindScreenState(
    val appVersion: String,
    val isLoading: Boolean,
)
