/*
 * When invoked with a composer, passes a stored text, modifier and action to one of two
 * composables: UpdateRequiredScreen for variant 0 or TgChannelDialog for variant 1. The second
 * invoke parameter is not read.
 */
package online.calsarex.client.android

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

import okhttp3.`MediaType$Companion`

import online.calsarex.client.android.uikit.view.HeaderKt

/** Recomposition lambdas for the required-update screen (0) and the channel dialog (1). */
class StartScreenLambda6 : Function2<Any?, Any?, Any> {
    @JvmField val variant: Int
    @JvmField val text: String
    @JvmField val modifier: Modifier
    @JvmField val action: Function0<*>

    /**
     * The two constructors differ only in argument order. A modifier in second place gives variant
     * 1, and an action in second place gives variant 0.
     */
    constructor(text: String, modifier: Modifier, action: Function0<*>, ignored: Int) {
        variant = 1
        this.text = text
        this.modifier = modifier
        this.action = action
    }

    constructor(text: String, action: Function0<*>, modifier: Modifier, ignored: Int) {
        variant = 0
        this.text = text
        this.action = action
        this.modifier = modifier
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        val kind = variant
        val composer = p1 as ComposerImpl
        when (kind) {
            0 -> `MediaType$Companion`.UpdateRequiredScreen(AnchoredGroupPath.updateChangedFlags(1), composer, modifier,
                text, action)
            else -> HeaderKt.TgChannelDialog(AnchoredGroupPath.updateChangedFlags(49), composer, modifier, text, action)
        }
        return Unit
    }
}
