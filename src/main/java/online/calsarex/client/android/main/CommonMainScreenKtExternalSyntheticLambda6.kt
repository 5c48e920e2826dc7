/*
 * Draws either the payment and support buttons of the main screen or the change-server sheet,
 * chosen by variant on each invoke. Variant 0 reads a CommonMainState and the box constraints: it
 * lays the two buttons out in a column on narrow screens and in a row on wide ones. Any other
 * variant reads a change-server UiState and builds a column holding a header, an icon, texts and
 * buttons. Each button sends its action to onAction through a click lambda that is cached in the
 * composer and rebuilt only when onAction changes. Each opened node or group is closed by a
 * matching composer.end, in reverse order of opening.
 */
package online.calsarex.client.android.main

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`

import io.ktor.http.URLBuilderKt

import kotlin.reflect.TypesJVMKt

import online.calsarex.client.android.StartScreenKtExternalSyntheticLambda3
import online.calsarex.client.android.changeserver.presentation.UiState
import online.calsarex.client.android.uikit.UIConstants
import online.calsarex.client.android.uikit.view.HeaderKt

import ulta.android.client.R

// Composable lambdas for the main screen buttons and the change server sheet, chosen by variant.
class CommonMainScreenKtExternalSyntheticLambda6(
    val state: Any?,
    val onAction: Function1<Any?, Unit>,
    val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * variant 0 expects a BoxWithConstraintsScopeImpl, a ComposerImpl and Int flags, with state as
     * CommonMainState. Every other variant ignores p1 and needs state as the change server
     * UiState.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only variant 0 is handled separately. Any other value, including a negative one, draws
        // the change-server sheet.
        when (variant) {
            0 -> {
                val mainState = state as CommonMainState
                val scope = p1 as BoxWithConstraintsScopeImpl
                val composer = p2 as ComposerImpl
                val changedFlags = p3 as Int
                // If the caller left the scope bits (6) unset, the code fills them in itself: 4 if
                // the scope differs from the stored one, 2 if it does not. The body is skipped
                // only when the masked result is 18 and the composer is skipping. For example,
                // flags 16 with an unchanged scope give 18 and can skip. Flags 16 with a changed
                // scope give 20, which masks to 16, so the body runs. Flags 0 give 2, so the body
                // always runs.
                if (((if ((changedFlags and 6) == 0) changedFlags or (if (composer.changed(scope)) 4 else 2) else changedFlags) and 0x13) == 18
                    && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The width is measured in dp: a bounded maximum width in pixels is converted
                    // through the scope density, and an unbounded width counts as infinity, so it
                    // always picks the row. For example, 1080 px at density 3 is 360 dp, which is
                    // under 500, so the column is used. 1600 px at density 2 is 800 dp, so the row
                    // is used.
                    val density = scope.density
                    val constraints = scope.constraints
                    // Narrow layouts (below 500 dp) stack the buttons, wider ones place them in a row
                    val compare = java.lang.Float.compare(if (Constraints.getHasBoundedWidth_impl(constraints))
                        density.toDp_u2uoSUM(Constraints.getMaxWidth_impl(constraints))
                    else Float.POSITIVE_INFINITY, 500f)
                    val companion = Modifier.Companion
                    val function = onAction
                    val empty = Composer.Companion.Empty
                    if (compare < 0) {
                        // Starts the replace group for the narrow layout. Each branch opens its
                        // own group with a distinct key, so switching between column and row
                        // replaces the content instead of reusing the other branch's slots.
                        composer.startReplaceGroup(-1569692533)
                        val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top,
                            Alignment.Companion.Start, composer, 0)
                        val compoundKeyHash = composer.compoundKeyHash
                        val localMap = composer.currentCompositionLocalScope()
                        val materializedModifier = Modifier_jvmKt.materializeModifier(composer, companion)
                        val constructor = ComposeUiNode.Companion.Constructor
                        // Opens the column node. The inserting check decides between creating a
                        // node on first composition and reusing the existing one when recomposing.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        AnchoredGroupPath.set_impl(composer, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                        AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                        val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                        // The key hash is written when the node is new, or when the value in the
                        // slot differs from the current compoundKeyHash.
                        if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                            `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, composer, compoundKeyHash,
                                setKeyHash)
                        }
                        AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
                        composer.startReplaceGroup(-1427978747)
                        val paymentText = TypesJVMKt.stringResource(mainState.paymentButtonLabelRes, composer)
                        val spacing = 16f
                        // The button gets 16 dp padding on both sides and 24 dp on top, with the
                        // bottom passed as 0.
                        val paymentPadding = OffsetKt.`padding_qDBjuR0$default`(companion, spacing, 24f, spacing, 0.0f, 8)
                        val maxWidth = UIConstants.MAX_WIDTH
                        // The width is first capped at UIConstants.MAX_WIDTH and then fills the
                        // available space, so on a wide column the button stops at the cap.
                        val paymentModifier = SizeKt.fillMaxWidth(SizeKt.`widthIn_VpY3zN4$default`(paymentPadding, maxWidth),
                            1.0f)
                        val changed = composer.changed(function)
                        var onPayment = composer.rememberedValue()
                        if (changed || onPayment === empty) {
                            // The narrow layout builds its payment and support lambdas with 17 and
                            // 18, and the wide layout builds them with 11 and 12. Each layout
                            // therefore has its own pair of click lambdas.
                            onPayment = StartScreenKtExternalSyntheticLambda3(function, 17)
                            composer.updateRememberedValue(onPayment)
                        }
                        HeaderKt.SecondButton_H8ZnsUI(paymentText, 0L, paymentModifier, false, false, null,
                            onPayment as Function0<Unit>, composer, 384, 122)
                        val supportText = TypesJVMKt.stringResource(R.string.main_screen_support, composer)
                        val supportModifier = SizeKt.fillMaxWidth(SizeKt.`widthIn_VpY3zN4$default`(OffsetKt.padding_qDBjuR0(companion,
                            spacing, 6f, spacing, 12f), maxWidth), 1.0f)
                        val changedAgain = composer.changed(function)
                        var onSupport = composer.rememberedValue()
                        if (changedAgain || onSupport === empty) {
                            onSupport = StartScreenKtExternalSyntheticLambda3(function, 18)
                            composer.updateRememberedValue(onSupport)
                        }
                        HeaderKt.ThirdButton_oC9nPe0(supportText, 0L, supportModifier, true, false, false,
                            onSupport as Function0<Unit>, composer, 384, 18)
                        // Closes the inner replace group, the column node and the outer replace
                        // group, in reverse order of opening. Removing or reordering any of these
                        // three calls would leave the composer's groups unbalanced.
                        composer.end(false)
                        composer.end(true)
                        composer.end(false)
                    } else {
                        // In the wide layout, the row itself is capped at UIConstants.MAX_WIDTH
                        // and its children split that width by weight.
                        composer.startReplaceGroup(-1567365394)
                        val modifier = SizeKt.`widthIn_VpY3zN4$default`(companion, UIConstants.MAX_WIDTH)
                        val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start,
                            Alignment.Companion.Top, composer, 0)
                        val compoundKeyHash = composer.compoundKeyHash
                        val localMap = composer.currentCompositionLocalScope()
                        val materializedModifier = Modifier_jvmKt.materializeModifier(composer, modifier)
                        val constructor = ComposeUiNode.Companion.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        AnchoredGroupPath.set_impl(composer, rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                        AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                        val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                            `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, composer, compoundKeyHash,
                                setKeyHash)
                        }
                        AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
                        composer.startReplaceGroup(1191423566)
                        val paymentText = TypesJVMKt.stringResource(mainState.paymentButtonLabelRes, composer)
                        val outerPadding = 16f
                        val topPadding = 24f
                        val innerPadding = 8f
                        val bottomPadding = 12f
                        // Each button takes weight 0.5, so the two share the row equally. Padding
                        // is 16 dp on the outer side and 8 dp on the inner side, which leaves 16
                        // dp between them. For example, if the row is 600 dp wide, each cell is
                        // 300 dp and each button is 300 minus 24, or 276 dp.
                        val paymentModifier = SizeKt.fillMaxWidth(RowScopeInstance.`weight$default`(OffsetKt.padding_qDBjuR0(companion,
                            outerPadding, topPadding, innerPadding, bottomPadding), 0.5f), 1.0f)
                        val changed = composer.changed(function)
                        var onPayment = composer.rememberedValue()
                        if (changed || onPayment === empty) {
                            onPayment = StartScreenKtExternalSyntheticLambda3(function, 11)
                            composer.updateRememberedValue(onPayment)
                        }
                        HeaderKt.SecondButton_H8ZnsUI(paymentText, 0L, paymentModifier, false, false, null,
                            onPayment as Function0<Unit>, composer, 0, 122)
                        val supportText = TypesJVMKt.stringResource(R.string.main_screen_support, composer)
                        val supportModifier = SizeKt.fillMaxWidth(RowScopeInstance.`weight$default`(OffsetKt.padding_qDBjuR0(companion,
                            innerPadding, topPadding, outerPadding, bottomPadding), 0.5f), 1.0f)
                        val changedAgain = composer.changed(function)
                        var onSupport = composer.rememberedValue()
                        if (changedAgain || onSupport === empty) {
                            onSupport = StartScreenKtExternalSyntheticLambda3(function, 12)
                            composer.updateRememberedValue(onSupport)
                        }
                        HeaderKt.ThirdButton_oC9nPe0(supportText, 0L, supportModifier, true, false, false,
                            onSupport as Function0<Unit>, composer, 0, 18)
                        // Closes the groups and the node in the same order as the narrow branch.
                        composer.end(false)
                        composer.end(true)
                        composer.end(false)
                    }
                }
                return Unit
            }
            else -> {
                // This UiState is the change-server state, and p1 is never read in this branch.
                val uiState = state as UiState
                val composer = p2 as ComposerImpl
                val changedFlags = p3 as Int
                // Skipping needs bit 16 set and bit 1 clear. Flags of 16 can skip when the
                // composer is skipping, while flags of 17 or 0 always run the body.
                if ((changedFlags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val companion = Modifier.Companion
                    val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val horizontal = Alignment.Companion.CenterHorizontally
                    // The outer column is full width and centres its children horizontally.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontal, composer, 48)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = Modifier_jvmKt.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Companion.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    AnchoredGroupPath.set_impl(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    AnchoredGroupPath.set_impl(composer, localMap, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    AnchoredGroupPath.set_impl(composer, materializedModifier, setModifier)
                    val headerWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                    val spacing = 16f
                    // The header row is full width, with 16 dp horizontal and 20 dp vertical
                    // padding, and centres its items vertically.
                    val headerModifier = OffsetKt.padding_VpY3zN4(headerWidth, spacing, 20f)
                    val vertical = Alignment.Companion.CenterVertically
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, vertical, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocalMap = composer.currentCompositionLocalScope()
                    val rowModifier = Modifier_jvmKt.materializeModifier(composer, headerModifier)
                    // Opens a second node nested inside the column. It reuses the constructor and
                    // setter values read for the column, and it is closed by the end(true) after
                    // the close icon.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, rowLocalMap, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, rowModifier, setModifier)
                    // The title takes weight 1, so it fills the row and pushes the close icon to
                    // the right end.
                    TextKt.Text__4IGK_g(TypesJVMKt.stringResource(R.string.change_server_dialog_title, composer),
                        RowScopeInstance.`weight$default`(companion, 1.0f), 0L, URLBuilderKt.getSp(16),
                        FontWeight.W600, 0L, TextAlign(3), 0L, 0, false, 0, 0, null, composer, 199680, 0,
                        130516)
                    val painter = io.ktor.util.TextKt.painterResource(R.drawable.ic_close, composer, 0)
                    val function = onAction
                    val changed = composer.changed(function)
                    var onClose = composer.rememberedValue()
                    val empty = Composer.Companion.Empty
                    if (changed || onClose === empty) {
                        // The close icon uses the lambda built with 1, and the bottom close button
                        // uses the one built with 4. Both reach onAction, but they are cached in
                        // separate slots.
                        onClose = StartScreenKtExternalSyntheticLambda3(function, 1)
                        composer.updateRememberedValue(onClose)
                    }
                    ImageKt.Image(painter, null,
                        ImageKt.`clickable_XHw0xAI$default`(companion, false, null, onClose as Function0<Unit>, 7), null,
                        null, 0.0f, null, composer, 48, 120)
                    // Closes the header row; everything after this line is a child of the outer
                    // column.
                    composer.end(true)
                    // The icon gets 36 dp of top padding. uiState.icon, title and description are
                    // resource ids, resolved here through the composer.
                    ImageKt.Image(io.ktor.util.TextKt.painterResource(uiState.icon, composer, 0), null,
                        OffsetKt.`padding_qDBjuR0$default`(companion, 0.0f, 36f, 0.0f, 0.0f, 13), null, null, 0.0f,
                        null, composer, 432, 120)
                    TextKt.Text__4IGK_g(TypesJVMKt.stringResource(uiState.title, composer),
                        OffsetKt.`padding_qDBjuR0$default`(SizeKt.fillMaxWidth(companion, 1.0f), spacing, spacing, spacing, 0.0f, 8),
                        0L, URLBuilderKt.getSp(24), FontWeight.W700, 0L, TextAlign(3), 0L, 0, false, 0, 0,
                        null, composer, 199728, 0, 130516)
                    val description = TypesJVMKt.stringResource(uiState.description, composer)
                    val descriptionWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                    val smallSpacing = 6f
                    TextKt.Text__4IGK_g(description, OffsetKt.`padding_qDBjuR0$default`(descriptionWidth, spacing, smallSpacing, spacing, 0.0f, 8), 0L,
                        URLBuilderKt.getSp(14), FontWeight.W500, 0L, TextAlign(3), 0L, 0, false, 0, 0, null,
                        composer, 199728, 0, 130516)
                    // The change button is drawn only when isError is false, and its enabled and
                    // progress states come straight from uiState. Each branch opens a replace
                    // group with a different key, so the button's slots are removed when isError
                    // becomes true. The shared end(false) below closes whichever group was opened.
                    if (!uiState.isError) {
                        composer.startReplaceGroup(-1379627269)
                        val changeText = TypesJVMKt.stringResource(R.string.change_server_change, composer)
                        val isChangeEnabled = uiState.isChangeEnabled
                        val isProgress = uiState.isProgress
                        // A 60 dp top padding separates the change button from the description.
                        val changeModifier = OffsetKt.`padding_qDBjuR0$default`(SizeKt.fillMaxWidth(companion, 1.0f),
                            spacing, 60f, spacing, 0.0f, 8)
                        val changedChange = composer.changed(function)
                        var onChange = composer.rememberedValue()
                        if (changedChange || onChange === empty) {
                            onChange = StartScreenKtExternalSyntheticLambda3(function, 2)
                            composer.updateRememberedValue(onChange)
                        }
                        HeaderKt.AccentButton_H8ZnsUI(changeText, 0L, changeModifier, isChangeEnabled, false, isProgress, null,
                            onChange as Function0<Unit>, composer, 384, 82)
                    } else {
                        composer.startReplaceGroup(-1382724076)
                    }
                    composer.end(false)
                    // The support and close buttons are always shown, including in the error
                    // state.
                    val supportText = TypesJVMKt.stringResource(R.string.change_server_support, composer)
                    val supportModifier = OffsetKt.`padding_qDBjuR0$default`(SizeKt.fillMaxWidth(companion, 1.0f), spacing,
                        smallSpacing, spacing, 0.0f, 8)
                    val changedSupport = composer.changed(function)
                    var onSupport = composer.rememberedValue()
                    if (changedSupport || onSupport === empty) {
                        onSupport = StartScreenKtExternalSyntheticLambda3(function, 3)
                        composer.updateRememberedValue(onSupport)
                    }
                    HeaderKt.SecondButton_H8ZnsUI(supportText, 0L, supportModifier, false, false, null,
                        onSupport as Function0<Unit>, composer, 384, 122)
                    val closeText = TypesJVMKt.stringResource(R.string.change_server_close, composer)
                    // Only the close button adds 16 dp of bottom padding, which ends the sheet.
                    val closeModifier = OffsetKt.padding_qDBjuR0(SizeKt.fillMaxWidth(companion, 1.0f), spacing, smallSpacing,
                        spacing, spacing)
                    val changedClose = composer.changed(function)
                    var onCloseButton = composer.rememberedValue()
                    if (changedClose || onCloseButton === empty) {
                        onCloseButton = StartScreenKtExternalSyntheticLambda3(function, 4)
                        composer.updateRememberedValue(onCloseButton)
                    }
                    HeaderKt.ThirdButton_oC9nPe0(closeText, 0L, closeModifier, false, false, false,
                        onCloseButton as Function0<Unit>, composer, 384, 58)
                    // Closes the outer column node opened at the start of this branch.
                    composer.end(true)
                }
                return Unit
            }
        }
    }
}
