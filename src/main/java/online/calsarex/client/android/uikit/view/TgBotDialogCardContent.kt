/*
 * Composes the body of a dialog card inside a column: a centered headline built from the username,
 * a row that takes the remaining height with a QR code and a hint beside it, and a full-width
 * button wired to onClose. The two branches of invoke differ in their string resources and in what
 * they pass to the close button. The padding, the row-node sequence and the child calls are
 * duplicated in both branches, so a layout change must be made twice. The row is emitted as a
 * reusable node whose setup steps must run in order between startReusableNode and end(true).
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text__4IGK_g
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import kotlin.reflect.stringResource

import ulta.android.client.R

// variant 0 renders the bot dialog card, any other value the channel dialog card
class TgBotDialogCardContent(
    val username: String,
    val onClose: () -> Unit,
    val variant: Int
) : Function3<ColumnScopeInstance, ComposerImpl, Int, Unit> {
    /**
     * Body of a column's content slot. variant 0 builds the bot card and any other value the
     * channel card. Both share one layout: title, a weighted row with the QR code and scan hint,
     * then a close button.
     */
    override fun invoke(columnScope: ColumnScopeInstance, composer: ComposerImpl, num: Int) {
        // The branch is chosen again on every call, so changing variant on a live instance
        // switches between the two cards.
        when (variant) {
            0 -> {
                // The scope bits are filled in only when the caller left bits 6 clear: 4 if
                // composer.changed reports a new columnScope, 2 if not, e.g. num 0 with the same
                // scope gives dirty 2.
                val dirty = if ((num and 6) == 0) num or (if (composer.changed(columnScope)) 4 else 2) else num
                // The body is skipped only when the masked value is exactly 18 and the composer is
                // skipping; e.g. num 16 with an unchanged scope gives dirty 18, and 18 and 0x13 is
                // 18, so skipToGroupEnd runs, while num 0 gives 2 and recomposes.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The username is the single format argument of the title resource.
                    val title = stringResource(R.string.tg_bot_dialog_title, arrayOf<Any>(username), composer)
                    val typographyLocal = LocalTypography
                    // The typography and color-scheme locals are kept in variables so the hint
                    // text further down reads from the same keys.
                    val headlineSmall = composer.consume(typographyLocal).headlineSmall
                    val colorSchemeLocal = LocalColorScheme
                    val onBackground = composer.consume(colorSchemeLocal).onBackground
                    // The 16 dp step is used by the title (start, top and end, no bottom, so the
                    // row sits directly below it), by the QR code on all sides, by the hint on its
                    // end side and by the button on all four sides.
                    val spacing = 16.dp
                    // The title fills the width and centers its text with the headlineSmall style
                    // and the onBackground color.
                    Text__4IGK_g(
                        title,
                        Modifier.padding(start = spacing, top = spacing, end = spacing).fillMaxWidth(1f),
                        onBackground, 0L, null, 0L, TextAlign.Center, 0L, 0, false, 0, 0, headlineSmall, composer,
                        0, 0, 65016
                    )

                    // Row taking the remaining height, holding the QR code and the scan hint
                    val rowModifier = with(columnScope) { Modifier.weight(1f) }
                    // Start and Top place the children left to right from the top edge; the hint
                    // overrides the vertical placement for itself.
                    val policy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                    // The key hash and the local scope are read before the node is opened and
                    // applied to it once it exists.
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    // The weight modifier from the column scope is resolved here and set on the
                    // node only after the policy, locals and hash.
                    val materializedModifier = materializeModifier(composer, rowModifier)
                    val constructor = ComposeUiNode.Constructor
                    // Opens the row node; everything called until end(true) becomes a child of
                    // this row.
                    composer.startReusableNode()
                    // On first insertion a new node is created from ComposeUiNode.Constructor; on
                    // recomposition the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy and the resolved locals are written to the node on every
                    // pass through this code.
                    AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is pushed only when the node is new or the remembered value
                    // differs, so an unchanged hash is not written again.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    // The modifier is set last, after the policy, the locals and the hash are on
                    // the node.
                    AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                    // The QR content is the username appended to a fixed prefix, so an empty
                    // username encodes the prefix alone.
                    QrCodeImage("https://t.me/" + username, Modifier.padding(spacing), composer, 48)
                    val scanHint = stringResource(R.string.tg_bot_dialog_scan_qr, composer)
                    val bodyLarge = composer.consume(typographyLocal).bodyLarge
                    val hintColor = composer.consume(colorSchemeLocal).onBackground
                    val hintModifier = Modifier.padding(end = spacing).fillMaxWidth(1f)
                    // VerticalAlignElement with CenterVertically centers the hint within the row's
                    // height even though the row policy aligns to Top.
                    val vertical = Alignment.CenterVertically
                    Text__4IGK_g(
                        scanHint, hintModifier.then(VerticalAlignElement(vertical)), hintColor, 0L,
                        null, 0L, TextAlign.Center, 0L, 0, false, 0, 0, bodyLarge, composer, 0, 0, 65016
                    )
                    // Closes the row node opened by startReusableNode; without it the close button
                    // would be added as a child of the row.
                    composer.end(true)

                    val closeText = stringResource(R.string.tg_bot_dialog_close, composer)
                    // A replace group with a fixed key wraps the read of the primary color and
                    // must be closed before the button is composed.
                    composer.startReplaceGroup(-1991616971)
                    val primary = composer.consume(colorSchemeLocal).primary
                    composer.end(false)
                    // The button fills the width with 16 dp on every side, uses the primary color
                    // and calls onClose when clicked.
                    AccentButton_H8ZnsUI(
                        closeText, primary,
                        Modifier.fillMaxWidth(1f).padding(start = spacing, top = spacing, end = spacing, bottom = spacing),
                        false, true, false, null, onClose, composer, 0, 104
                    )
                }
            }
            else -> {
                // The same flag computation and skip test as the bot card, traced the same way.
                val dirty = if ((num and 6) == 0) num or (if (composer.changed(columnScope)) 4 else 2) else num
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The channel title takes the username as its single format argument, just as
                    // the bot title does.
                    val title = stringResource(R.string.tg_channel_dialog_title, arrayOf<Any>(username), composer)
                    val typographyLocal = LocalTypography
                    val headlineSmall = composer.consume(typographyLocal).headlineSmall
                    val colorSchemeLocal = LocalColorScheme
                    val onBackground = composer.consume(colorSchemeLocal).onBackground
                    val spacing = 16.dp
                    Text__4IGK_g(
                        title,
                        Modifier.padding(start = spacing, top = spacing, end = spacing).fillMaxWidth(1f),
                        onBackground, 0L, null, 0L, TextAlign.Center, 0L, 0, false, 0, 0, headlineSmall, composer,
                        0, 0, 65016
                    )

                    // Row taking the remaining height, holding the QR code and the scan hint
                    val rowModifier = with(columnScope) { Modifier.weight(1f) }
                    val policy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = materializeModifier(composer, rowModifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                    // The channel card encodes the same QR content as the bot card; only the texts
                    // around it differ.
                    QrCodeImage("https://t.me/" + username, Modifier.padding(spacing), composer, 48)
                    val scanHint = stringResource(R.string.tg_channel_dialog_scan_qr, composer)
                    val bodyLarge = composer.consume(typographyLocal).bodyLarge
                    val hintColor = composer.consume(colorSchemeLocal).onBackground
                    val hintModifier = Modifier.padding(end = spacing).fillMaxWidth(1f)
                    val vertical = Alignment.CenterVertically
                    Text__4IGK_g(
                        scanHint, hintModifier.then(VerticalAlignElement(vertical)), hintColor, 0L,
                        null, 0L, TextAlign.Center, 0L, 0, false, 0, 0, bodyLarge, composer, 0, 0, 65016
                    )
                    composer.end(true)

                    // Unlike the bot card, the label is resolved inline, no color local is read
                    // and 0L is passed as the color.
                    AccentButton_H8ZnsUI(
                        stringResource(R.string.tg_channel_dialog_close, composer), 0L,
                        Modifier.fillMaxWidth(1f).padding(start = spacing, top = spacing, end = spacing, bottom = spacing),
                        false, false, false, null, onClose, composer, 0, 122
                    )
                }
            }
        }
    }
}
