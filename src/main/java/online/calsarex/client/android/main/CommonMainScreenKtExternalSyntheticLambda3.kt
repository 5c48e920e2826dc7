/*
 * Renders one of several small pieces of the main, logout, help and support screens, and variant
 * picks the piece on each invoke. Variant 0 turns a selected index into a
 * MainAction.SelectProxyType for onAction. Variant 3 shows LogoutDialog. Variants 1, 2, 4, 5, 6
 * and any other value draw buttons or top bars. Their click lambdas are cached in the composer and
 * rebuilt only when onAction changes. onAction is the single outlet for user actions and also the
 * key that each cached lambda is checked against.
 */
package online.calsarex.client.android.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`

import kotlin.io.CloseableKt
import kotlin.reflect.TypesJVMKt

import online.calsarex.client.android.StartScreenKtExternalSyntheticLambda3
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.main.presentation.screen.LogoutDialogKt
import online.calsarex.client.android.support.presentation.faq.CommonFaqScreenKtExternalSyntheticLambda5
import online.calsarex.client.android.uikit.view.HeaderKt

import ulta.android.client.R

// Composable lambdas of the main, logout, help and support screens, chosen by variant.
class CommonMainScreenKtExternalSyntheticLambda3(
    val onAction: Function1<Any?, Unit>,
    val variant: Int,
    marker: Byte
) : Function2<Any?, Any?, Any?> {

    // Always selects the logout dialog lambda, whatever is passed as the second argument.
    constructor(onAction: Function1<Any?, Unit>, ignored: Int) : this(onAction, 3, 0)

    /**
     * Returns Unit for every variant. p1 must be an Int for variant 0 and a ComposerImpl for all
     * others, or the cast throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // There is no range check, so any variant above 6 takes the else branch, and so does a
        // negative one.
        when (variant) {
            0 -> {
                // Here p1 is a plain Int rather than a composer, and p2 is ignored. For example,
                // invoke(2, null) sends SelectProxyType(2) to onAction and then reaches the final
                // return Unit.
                val intValue = p1 as Int
                val type = MainAction.SelectProxyType(intValue)
                onAction.invoke(type)
            }
            1 -> {
                val composer = p1 as ComposerImpl
                // This is the skip test on the changed flags. With p2 = 2 the low two bits are 2,
                // and if the composer also reports skipping, the body is skipped and the previous
                // output is kept. With p2 = 3 or 0 the body always runs.
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = TypesJVMKt.stringResource(R.string.logout_dialog_yes, composer)
                    val function = onAction
                    // changed compares onAction with the value held in its slot and stores the new
                    // one, and rememberedValue then reads the next slot. These calls must stay in
                    // this order and stay paired with updateRememberedValue below.
                    val changed = composer.changed(function)
                    var onClick = composer.rememberedValue()
                    // A new click lambda is built on first composition, while the slot still holds
                    // Empty, or when onAction is a different instance. Otherwise the cached lambda
                    // is reused, so the button receives the same callback object.
                    if (changed || onClick === Composer.Companion.Empty) {
                        onClick = StartScreenKtExternalSyntheticLambda3(function, 20)
                        composer.updateRememberedValue(onClick)
                    }
                    HeaderKt.AccentButton_H8ZnsUI(text, 0L, null, false, false, false, null,
                        onClick as Function0<Unit>, composer, 0, 126)
                }
                return Unit
            }
            2 -> {
                val composer = p1 as ComposerImpl
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Follows the same pattern as variant 1, but with the "no" label, SecondButton
                    // and a click lambda built with 21 instead of 20.
                    val text = TypesJVMKt.stringResource(R.string.logout_dialog_no, composer)
                    val function = onAction
                    val changed = composer.changed(function)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === Composer.Companion.Empty) {
                        onClick = StartScreenKtExternalSyntheticLambda3(function, 21)
                        composer.updateRememberedValue(onClick)
                    }
                    HeaderKt.SecondButton_H8ZnsUI(text, 0L, null, false, false, null, onClick as Function0<Unit>,
                        composer, 0, 126)
                }
                return Unit
            }
            3 -> {
                val composer = p1 as ComposerImpl
                // Variant 3 reads no flags from p2 and runs no skip test. It forwards onAction,
                // together with the value of updateChangedFlags(1), to LogoutDialog, and then
                // falls through to the final return.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                LogoutDialogKt.LogoutDialog(onAction, composer, updateChangedFlags)
            }
            4 -> {
                val composer = p1 as ComposerImpl
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This is the help screen top bar. Its back lambda is cached in the same way
                    // as the click lambdas above, keyed on onAction.
                    val text = TypesJVMKt.stringResource(R.string.profile_help_top_label, composer)
                    val function = onAction
                    val changed = composer.changed(function)
                    var onBack = composer.rememberedValue()
                    if (changed || onBack === Composer.Companion.Empty) {
                        onBack = StartScreenKtExternalSyntheticLambda3(function, 29)
                        composer.updateRememberedValue(onBack)
                    }
                    HeaderKt.TitleWithBackNavigationTopBar(text, onBack as Function0<Unit>, composer, 0, 0)
                }
                return Unit
            }
            5 -> {
                val composer = p1 as ComposerImpl
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = TypesJVMKt.stringResource(R.string.request_support_top_label, composer)
                    val function = onAction
                    val changed = composer.changed(function)
                    var onBack = composer.rememberedValue()
                    if (changed || onBack === Composer.Companion.Empty) {
                        // The back lambda here comes from
                        // CommonFaqScreenKtExternalSyntheticLambda5 built with 1, whereas variant
                        // 4 uses StartScreenKtExternalSyntheticLambda3.
                        onBack = CommonFaqScreenKtExternalSyntheticLambda5(function, 1)
                        composer.updateRememberedValue(onBack)
                    }
                    HeaderKt.TitleWithBackNavigationTopBar(text, onBack as Function0<Unit>, composer, 0, 0)
                }
                return Unit
            }
            6 -> {
                val composer = p1 as ComposerImpl
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val companion = Modifier.Companion
                    // The row spans the full width with 16 dp horizontal and 4 dp vertical
                    // padding, and spacedBy(12) puts 12 dp between the two buttons.
                    val modifier = OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(companion, 1.0f), 16f, 4f)
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(12f),
                        Alignment.Companion.Top, composer, 6)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = Modifier_jvmKt.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // Opens the layout node. createNode runs only while the composer is inserting
                    // new content; otherwise the existing node is reused. This call must be
                    // matched by composer.end(true) at the end of the branch.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, composition locals, key hash and modifier are written
                    // onto the node between startReusableNode and end, in that order.
                    AnchoredGroupPath.set_impl(composer, rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // Store the key hash on a new node or when it differs from the remembered one
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, composer, compoundKeyHash,
                            setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
                    val skipText = TypesJVMKt.stringResource(R.string.request_support_tv_skip_button_label, composer)
                    // Both buttons get weight 1, so they split the remaining row width equally.
                    // For example, a 360 dp screen leaves 328 dp after the 16 dp side padding and
                    // 316 dp after the 12 dp gap, which gives 158 dp per button.
                    val skipModifier = RowScopeInstance.`weight$default`(companion, 1.0f)
                    val skipCornerRadius = CloseableKt.dimensionResource(R.dimen.second_button_corner_radius,
                        composer)
                    // The dimension resource value is wrapped as a Dp and passed to the button as
                    // its corner radius.
                    val skipDp = Dp(skipCornerRadius)
                    val function = onAction
                    val changed = composer.changed(function)
                    var onSkip = composer.rememberedValue()
                    val empty = Composer.Companion.Empty
                    if (changed || onSkip === empty) {
                        onSkip = CommonFaqScreenKtExternalSyntheticLambda5(function, 3)
                        composer.updateRememberedValue(onSkip)
                    }
                    HeaderKt.SecondButton_H8ZnsUI(skipText, 0L, skipModifier, false, false, skipDp,
                        onSkip as Function0<Unit>, composer, 0, 58)
                    val continueText = TypesJVMKt.stringResource(R.string.request_support_tv_continue_button_label,
                        composer)
                    val continueModifier = RowScopeInstance.`weight$default`(companion, 1.0f)
                    val continueCornerRadius = CloseableKt.dimensionResource(R.dimen.accent_button_corner_radius,
                        composer)
                    val continueDp = Dp(continueCornerRadius)
                    // changed is called again for the second button because each cached lambda
                    // sits in its own slots. Reusing the first result would shift the slot order
                    // that later recompositions expect.
                    val changedAgain = composer.changed(function)
                    var onContinue = composer.rememberedValue()
                    if (changedAgain || onContinue === empty) {
                        onContinue = CommonFaqScreenKtExternalSyntheticLambda5(function, 4)
                        composer.updateRememberedValue(onContinue)
                    }
                    HeaderKt.AccentButton_H8ZnsUI(continueText, 0L, continueModifier, false, false, false, continueDp,
                        onContinue as Function0<Unit>, composer, 0, 58)
                    // Closes the row node opened by startReusableNode above.
                    composer.end(true)
                }
                return Unit
            }
            else -> {
                // Every variant above 6 lands here. It shows the same title as variant 5 but
                // builds its back lambda with 2 instead of 1.
                val composer = p1 as ComposerImpl
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = TypesJVMKt.stringResource(R.string.request_support_top_label, composer)
                    val function = onAction
                    val changed = composer.changed(function)
                    var onBack = composer.rememberedValue()
                    if (changed || onBack === Composer.Companion.Empty) {
                        onBack = CommonFaqScreenKtExternalSyntheticLambda5(function, 2)
                        composer.updateRememberedValue(onBack)
                    }
                    HeaderKt.TitleWithBackNavigationTopBar(text, onBack as Function0<Unit>, composer, 0, 0)
                }
                return Unit
            }
        }
        // Only variants 0 and 3 reach this line, because their branches do not return on their
        // own.
        return Unit
    }
}
