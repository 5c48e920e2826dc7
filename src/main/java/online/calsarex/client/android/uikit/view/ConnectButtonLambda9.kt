/*
 * Restart lambda that calls VpnnConnectButton again with the same captured arguments whenever its
 * scope recomposes.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

import online.calsarex.client.android.main.presentation.base.ConnectionState

internal class ConnectButtonLambda9(private val modifier: Modifier, private val enabled: Boolean, private val connectionState: ConnectionState, private val labelRes: Int, private val labelText: String, private val seconds: Int, private val onClick: () -> Unit, private val changedFlags: Int, private val defaultFlags: Int) : (ComposerImpl, Int) -> Unit {
    override fun invoke(composer: ComposerImpl, extra: Int) {
        // Setting bit 0 of the changed mask forces the call to run rather than skip. defaultFlags
        // passes through unchanged.
        HeaderKt.VpnnConnectButton(modifier, enabled, connectionState, labelRes, labelText, seconds, onClick, composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1), defaultFlags)
    }
}
