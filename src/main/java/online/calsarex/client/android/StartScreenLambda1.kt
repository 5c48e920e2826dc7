/*
 * Holds up to three captured arguments and, when invoked with a composer, passes them to one of
 * nine screen composables chosen by variant. Each branch casts the stored values back to that
 * screen's parameter types and supplies changed flags from updateChangedFlags rather than from its
 * own second parameter. Which field holds which argument depends on both the variant and the
 * constructor that built the instance, and a mismatch fails only as a ClassCastException when
 * invoke runs. Every branch returns Unit.
 */
package online.calsarex.client.android

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.text.CharsKt__CharKt
import kotlin.text.StringsKt__IndentKt
import kotlin.text.UStringsKt

import okhttp3.`CacheControl$Companion`
import okhttp3.`MediaType$Companion`

import online.calsarex.client.android.changeserver.presentation.UiState
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.navigation.VpnnNavGraphKt
import online.calsarex.client.android.payment.presentation.QrScreenKt
import online.calsarex.client.android.payment.presentation.UiState as PaymentUiState
import online.calsarex.client.android.support.presentation.faq.CommonFaqScreenState
import online.calsarex.client.android.support.presentation.support.CommonSupportScreenState

import vpn.base.navigation.VpnnDestinations

/** Recomposition lambdas that call a screen again with its captured arguments; [variant] selects the screen. */
class StartScreenLambda1 : Function2<Any?, Any?, Any> {
    /**
     * 0 to 7 select the named screens. Any other value falls to the contact-buttons branch, which
     * casts first as a modifier and the other two fields as callbacks.
     */
    @JvmField val variant: Int
    @JvmField val second: Any?
    @JvmField val first: Any?
    @JvmField val third: Any?

    constructor(controller: NavHostController, destinations: VpnnDestinations, modifier: Modifier, ignored: Int) {
        variant = 2
        second = controller
        first = destinations
        third = modifier
    }

    /**
     * Stores the values in argument order. This fits the branches that read a plain value from
     * second, such as 5 and the else branch.
     */
    constructor(first: Any?, second: Any?, third: Any?, ignored: Int, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * If the second argument is statically a Function1, Kotlin picks this more specific overload
     * and the function lands in third, not second. Branches 0, 1, 3, 4, 6 and 7 read their
     * Function1 from third to match.
     */
    constructor(first: Any?, function: Function1<*, *>, second: Any?, ignored: Int, variant: Int) {
        this.variant = variant
        this.first = first
        this.third = function
        this.second = second
    }

    /**
     * p2 is never read, so the caller's changed flags are not forwarded to any screen.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (variant) {
            0 -> {
                val state = first as SingleActivityState
                val controller = second as NavHostController
                val onAction = third as Function1<*, *>
                val composer = p1 as ComposerImpl
                `MediaType$Companion`.StartScreen(state, controller, onAction, composer,
                    AnchoredGroupPath.updateChangedFlags(1))
            }
            1 -> {
                val state = first as UiState
                val onAction = third as Function1<*, *>
                // The modifier is read from second here because the Function1 took third. Branches
                // 2 and 5 keep their modifier in third, and the else branch keeps it in first.
                val modifier = second as Modifier
                val composer = p1 as ComposerImpl
                StringsKt__IndentKt.Screen(state, onAction, modifier, composer,
                    AnchoredGroupPath.updateChangedFlags(385))
            }
            2 -> {
                val controller = second as NavHostController
                val destinations = first as VpnnDestinations
                val modifier = third as Modifier
                val composer = p1 as ComposerImpl
                VpnnNavGraphKt.VpnnNavGraph(controller, destinations, modifier, composer,
                    AnchoredGroupPath.updateChangedFlags(1))
            }
            3 -> {
                val event = first as Event
                val onAction = third as Function1<*, *>
                val modifier = second as Modifier
                val composer = p1 as ComposerImpl
                CharsKt__CharKt.MagicCodeScreen(event, onAction, modifier, composer,
                    AnchoredGroupPath.updateChangedFlags(1))
            }
            4 -> {
                val state = first as PaymentUiState
                val onAction = third as Function1<*, *>
                val modifier = second as Modifier
                val composer = p1 as ComposerImpl
                QrScreenKt.QrScreen(state, onAction, modifier, composer, AnchoredGroupPath.updateChangedFlags(1))
            }
            5 -> {
                // Both strings go to SupportQrBlock in the order they were stored, first then
                // second.
                val firstText = first as String
                val secondText = second as String
                val modifier = third as Modifier
                val composer = p1 as ComposerImpl
                StringsKt__IndentKt.SupportQrBlock(firstText, secondText, modifier, composer,
                    AnchoredGroupPath.updateChangedFlags(1))
            }
            6 -> {
                val state = first as CommonFaqScreenState
                val onAction = third as Function1<*, *>
                val modifier = second as Modifier
                val composer = p1 as ComposerImpl
                UStringsKt.FaqList(state, onAction, modifier, composer, AnchoredGroupPath.updateChangedFlags(1))
            }
            7 -> {
                val state = first as CommonSupportScreenState
                val onAction = third as Function1<*, *>
                // This is the only branch with a Function0 in second. It must therefore be built
                // with the Function1 overload so that onAction sits in third.
                val onBack = second as Function0<*>
                val composer = p1 as ComposerImpl
                `CacheControl$Companion`.SupportScreenContent(state, onAction, onBack, composer,
                    AnchoredGroupPath.updateChangedFlags(1))
            }
            else -> {
                // Both callbacks here are Function0, so this variant uses the argument-order
                // constructor and reads the modifier from first.
                val modifier = first as Modifier
                val firstAction = second as Function0<*>
                val secondAction = third as Function0<*>
                val composer = p1 as ComposerImpl
                `CacheControl$Companion`.SupportContactButtons(modifier, firstAction, secondAction, composer,
                    AnchoredGroupPath.updateChangedFlags(7))
            }
        }
        return Unit
    }
}
