/*
 * Draws the email validation error row: a warning icon followed by the error message text with 8
 * dp padding, emitted only when highlighted is true. Variant 0 leaves the icon untinted and uses
 * one text color, and any other variant tints both icon and text with a second color. Both
 * branches follow the same order: decide whether to run, open a replace group, create or reuse a
 * row layout node, set its properties, emit the children, then close the node and the group.
 */
package online.calsarex.client.android.login.vpneko

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.padding_qDBjuR0
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.Icon_ww6aTOc
import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import org.koin.viewmodel.productString
import ulta.android.client.R

/**
 * highlighted decides whether anything is drawn; variant only picks between the two color sets,
 * and every value other than 0 takes the second.
 */
internal class VPNekoEnterEmailValidationError(private val highlighted: Boolean, private val variant: Int) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changed: Int) {
        // The caller must pass a GapComposer; the cast throws for null or any other Composer type.
        val gapComposer = composer as GapComposer
        // The result chooses between running the body and skipToGroupEnd; the second argument is
        // false only when the low two bits of changed are 2, for example changed = 2 or 6.
        val shouldExecute = gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)
        when (variant) {
            0 -> {
                if (shouldExecute) {
                    if (this.highlighted) {
                        // Each branch opens its own replace group key, so a change of highlighted
                        // or variant replaces the group's contents instead of matching them
                        // against the other branch's slots.
                        gapComposer.startReplaceGroup(811106519)
                        // Children are placed left to right from the start edge and aligned to the
                        // top.
                        val measurePolicy: RowMeasurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, gapComposer, 0)
                        val currentCompositeKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                        val currentCompositionLocalMap: PersistentCompositionLocalHashMap = gapComposer.currentCompositionLocalScope()
                        val modifier = materializeModifier(gapComposer, Modifier.Companion)
                        val nodeConstructor = ComposeUiNode.Constructor
                        // On first composition the node is created; on recomposition the existing
                        // node is reused, and the setters below update it in place.
                        gapComposer.startReusableNode()
                        if (gapComposer.inserting) {
                            gapComposer.createNode(nodeConstructor)
                        } else {
                            gapComposer.useNode()
                        }
                        // Measure policy, composition locals, key hash and modifier are written to
                        // the node before the icon and text are emitted as its children.
                        Updater.set_impl(gapComposer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater.set_impl(gapComposer, currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                        Updater.set_impl(gapComposer, currentCompositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                        Updater.reconcile_impl(gapComposer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                        Updater.set_impl(gapComposer, modifier, ComposeUiNode.SetModifier)
                        // No content description is passed, so the icon carries no accessibility
                        // label; Color.Unspecified leaves the drawable's own colors.
                        Icon_ww6aTOc(painterResource(R.drawable.ic_warning, gapComposer, 0), null, null, Color.Unspecified, gapComposer, 3128, 4)
                        val stringResource = productString(R.string.enter_email_validation_error_message, gapComposer, 0)
                        val textColor = Color(4294912329L)
                        // Only text, modifier and color are given, and the other parameters keep
                        // their defaults; the padding applies on all sides.
                        Text_Nvy7gAk(stringResource, Modifier.Companion.padding_qDBjuR0(8.0f), textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer, 432, 0, 262136)
                        // end(true) closes the node opened by startReusableNode, then end(false)
                        // closes the replace group, mirroring the order they were opened.
                        gapComposer.end(true)
                        gapComposer.end(false)
                    } else {
                        // Even when nothing is drawn, an empty group is opened and closed so the
                        // slot structure stays balanced between recompositions.
                        gapComposer.startReplaceGroup(-625018302)
                        gapComposer.end(false)
                    }
                } else {
                    // Skipping keeps what the previous composition emitted for this group.
                    gapComposer.skipToGroupEnd()
                }
            }
            else -> {
                if (shouldExecute) {
                    if (this.highlighted) {
                        gapComposer.startReplaceGroup(-1942145401)
                        val measurePolicy2: RowMeasurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, gapComposer, 0)
                        val currentCompositeKeyHash2 = gapComposer.compositeKeyHashCode.hashCode()
                        val currentCompositionLocalMap2: PersistentCompositionLocalHashMap = gapComposer.currentCompositionLocalScope()
                        val modifier2 = materializeModifier(gapComposer, Modifier.Companion)
                        val nodeConstructor2 = ComposeUiNode.Constructor
                        gapComposer.startReusableNode()
                        if (gapComposer.inserting) {
                            gapComposer.createNode(nodeConstructor2)
                        } else {
                            gapComposer.useNode()
                        }
                        Updater.set_impl(gapComposer, measurePolicy2, ComposeUiNode.SetMeasurePolicy)
                        Updater.set_impl(gapComposer, currentCompositionLocalMap2, ComposeUiNode.SetResolvedCompositionLocals)
                        Updater.set_impl(gapComposer, currentCompositeKeyHash2, ComposeUiNode.SetCompositeKeyHash)
                        Updater.reconcile_impl(gapComposer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                        Updater.set_impl(gapComposer, modifier2, ComposeUiNode.SetModifier)
                        // Unlike variant 0, the icon is tinted with the same color value as the
                        // text.
                        Icon_ww6aTOc(painterResource(R.drawable.ic_warning, gapComposer, 0), null, null, Color(4294719805L), gapComposer, 3128, 4)
                        val stringResource2 = productString(R.string.enter_email_validation_error_message, gapComposer, 0)
                        val textColor2 = Color(4294719805L)
                        Text_Nvy7gAk(stringResource2, Modifier.Companion.padding_qDBjuR0(8.0f), textColor2, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer, 432, 0, 262136)
                        gapComposer.end(true)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(-76479980)
                        gapComposer.end(false)
                    }
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
        }
    }
}
