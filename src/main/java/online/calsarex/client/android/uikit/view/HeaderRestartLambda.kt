/*
 * Re-invokes HeaderKt.Header with the two callbacks, back flag, changed flags and defaults
 * captured at creation.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/** Recomposes the header with the arguments it was first called with. */
class HeaderRestartLambda(
    @JvmField val onPrimary: Function0<Unit>,
    @JvmField val onSecondary: Function0<Unit>,
    @JvmField val showBack: Boolean,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
) : Function2<ComposerImpl, Int, Unit> {

    /**
     * The incoming int is ignored; bit 0 is ORed into the captured changed flags before
     * updateChangedFlags, so each restart passes the same flags.
     */
    override fun invoke(composer: ComposerImpl, ignored: Int) {
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
        HeaderKt.Header(onPrimary, onSecondary, showBack, composer, updateChangedFlags, defaults)
    }
}
