/*
 * Calls one of four screen composables again with the arguments captured at construction, picking
 * the screen by variant. first and second carry the state and the event, or two strings. callback
 * is the action handler, and modifier is the layout modifier. p1 must be a ComposerImpl, and p2 is
 * not read.
 */
package online.calsarex.client.android.main

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

import kotlin.Function
import kotlin.text.UStringsKt
import kotlin.time.DurationKt

import okhttp3.Cookie

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.keyrebind.presentation.UiState
import online.calsarex.client.android.login.MagicCodeState
import online.calsarex.client.android.uikit.view.HeaderKt

// Recomposition lambdas for screens that take two values, a callback and a modifier, chosen by variant.
class CommonMainScreenKtExternalSyntheticLambda7(
    val first: Any?,
    val second: Any?,
    val modifier: Modifier,
    val callback: Function<*>,
    ignored: Int,
    val variant: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * This constructor takes callback before modifier and swaps them when calling the primary
     * constructor. Here second must already be an Event.
     */
    constructor(first: Any?, event: Event, callback: Function1<*, *>, modifier: Modifier, ignored: Int, variant: Int) :
        this(first, event, modifier, callback, ignored, variant)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The casts of first, second and callback must match the variant, or invoke throws
        // ClassCastException. For example, variant 1 needs the key-rebind UiState.
        when (variant) {
            0 -> {
                val state = first as CommonMainState
                val event = second as Event
                val function = callback as Function1<Any?, Unit>
                val composer = p1 as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                Cookie.Companion.CommonMainScreen(state, event, function, modifier, composer, updateChangedFlags)
            }
            1 -> {
                val state = first as UiState
                val event = second as Event
                val function = callback as Function1<Any?, Unit>
                val composer = p1 as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                UStringsKt.KeyRebindScreen(state, event, function, modifier, composer, updateChangedFlags)
            }
            2 -> {
                val state = first as MagicCodeState
                val event = second as Event
                val function = callback as Function1<Any?, Unit>
                val composer = p1 as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                // EnterMagicCodeScreen takes the modifier before the callback, unlike the other
                // two screens.
                DurationKt.EnterMagicCodeScreen(state, event, modifier, function, composer, updateChangedFlags)
            }
            else -> {
                // Every variant above 2 expects two Strings and a Function0.
                val text = first as String
                val secondText = second as String
                val function = callback as Function0<Unit>
                val composer = p1 as ComposerImpl
                // This branch passes updateChangedFlags(385), while the other branches pass
                // updateChangedFlags(1).
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(385)
                HeaderKt.TgBotDialog(text, secondText, modifier, function, composer, updateChangedFlags)
            }
        }
        return Unit
    }
}
