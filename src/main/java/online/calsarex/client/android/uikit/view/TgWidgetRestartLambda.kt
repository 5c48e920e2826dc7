/*
 * Re-invokes HeaderKt.TgWidget with the captured callback and defaults.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/** Recomposes the Telegram widget with the captured callback. */
class TgWidgetRestartLambda(
    @JvmField val onClick: Function0<Unit>,
    ignored: Int,
    @JvmField val defaults: Int,
) : Function2<ComposerImpl, Int, Unit> {

    /**
     * The incoming int and the second constructor argument are unused; the flags always come from
     * updateChangedFlags(1).
     */
    override fun invoke(composer: ComposerImpl, changed: Int) {
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
        HeaderKt.TgWidget(onClick, composer, updateChangedFlags, defaults)
    }
}
