/*
 * Re-invokes HeaderKt.VpnnBaseTextField_OgbZZf8 with the modifier, texts, enabled flag, size,
 * single-line flag, keyboard type and both callbacks captured at creation, so a restart redraws
 * the field with identical arguments.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

/** Recomposes the base text field with the arguments it was first called with. */
class VpnnBaseTextFieldRestartLambda(
    @JvmField val modifier: Modifier,
    @JvmField val value: String?,
    @JvmField val label: String?,
    @JvmField val placeholder: String?,
    @JvmField val enabled: Boolean,
    @JvmField val size: Float,
    @JvmField val singleLine: Boolean,
    @JvmField val keyboardType: Int,
    @JvmField val onValueChange: Function1<String, Unit>,
    @JvmField val onDone: Function0<Unit>,
    @JvmField val changed: Int,
) : Function2<ComposerImpl, Int, Unit> {

    /**
     * Ignores the incoming int; the captured changed flags with bit 0 set go through
     * updateChangedFlags. No defaults mask is passed.
     */
    override fun invoke(composer: ComposerImpl, ignored: Int) {
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
        HeaderKt.VpnnBaseTextField_OgbZZf8(
            modifier, value, label, placeholder, enabled, size, singleLine, keyboardType,
            onValueChange, onDone, composer, updateChangedFlags
        )
    }
}
