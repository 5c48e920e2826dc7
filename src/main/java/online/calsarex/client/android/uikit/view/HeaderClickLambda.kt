/*
 * Builds Compose content around one click callback, and the constructor used decides which
 * content. The one-argument constructor yields a full-width row holding an icon button wired to
 * the callback. The two-argument one delegates to HeaderKt.LanguageWidget. The row branch builds
 * its layout node by hand: it starts a reusable node, creates or reuses it, sets the measure
 * policy, locals, key hash and modifier, then closes it.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import online.calsarex.client.android.payment.presentation.QrScreenKt

/** Composable content around a click callback: the language widget (variant 0) or a row with an icon button. */
class HeaderClickLambda : Function2<ComposerImpl, Int, Unit> {
    /**
     * Set to 0 by the two-argument constructor and 1 by the one-argument one; any value other than
     * 0 takes the row branch.
     */
    @JvmField val variant: Int
    @JvmField val onClick: Function0<Unit>

    /**
     * The leading int is not stored; only this signature selects variant 0.
     */
    constructor(ignored: Int, onClick: Function0<Unit>) {
        variant = 0
        this.onClick = onClick
    }

    constructor(onClick: Function0<Unit>) {
        variant = 1
        this.onClick = onClick
    }

    override fun invoke(composer: ComposerImpl, changed: Int) {
        when (variant) {
            0 -> {
                // Passes fixed flags from updateChangedFlags(1) rather than the incoming changed
                // value.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                HeaderKt.LanguageWidget(onClick, composer, updateChangedFlags)
            }
            else -> {
                // When changed's low two bits equal 2 and the composer may skip, the row is left
                // as last emitted.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The row fills the width, is 56 high and is padded by 4.
                    val modifier = OffsetKt.`padding_VpY3zN4$default`(
                        SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 56f), 4f, 0.0f, 2
                    )
                    val vertical = Alignment.CenterVertically
                    val policy = RowKt.rowMeasurePolicy(Arrangement.Start, vertical, composer, 48)
                    val compoundKeyHash = composer.compoundKeyHash
                    val map = composer.currentCompositionLocalScope()
                    val materializedModifier = Modifier_jvmKt.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Constructor
                    // A first composition creates a new node; later ones reuse the existing node
                    // at this position.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on insert or when it differs from the
                    // remembered value, which avoids a redundant set.
                    if (composer.inserting || composer.rememberedValue() != Integer.valueOf(compoundKeyHash)) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                    CardKt.IconButton(onClick, null, false, null, QrScreenKt.`_lambda$_1112716746`, composer, 196608, 30)
                    // Closes the node opened by startReusableNode; the two calls must stay paired.
                    composer.end(true)
                }
            }
        }
    }
}
