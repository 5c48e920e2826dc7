/*
 * Re-invokes HeaderKt.VpnnMagicCodeField_eHTjO5g with every captured argument, including the
 * defaults mask, so each restart rebuilds the field from the state held at creation.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

/** Recomposes the magic code field with the arguments it was first called with. */
class VpnnMagicCodeFieldRestartLambda(
    @JvmField val modifier: Modifier,
    @JvmField val value: String?,
    @JvmField val label: String?,
    @JvmField val placeholder: String?,
    @JvmField val enabled: Boolean,
    @JvmField val size: Float,
    @JvmField val onValueChange: Function1<String, Unit>,
    @JvmField val onDone: Function0<Unit>,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
) : Function2<ComposerImpl, Int, Unit> {

    /**
     * The incoming int is unused; bit 0 is ORed into the captured changed flags before they pass
     * through updateChangedFlags.
     */
    override fun invoke(composer: ComposerImpl, ignored: Int) {
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
        HeaderKt.VpnnMagicCodeField_eHTjO5g(
            modifier, value, label, placeholder, enabled, size, onValueChange, onDone,
            composer, updateChangedFlags, defaults
        )
    }
}
