/*
 * Lays out the support dialog's card body as a top-aligned column. The column holds a title, a
 * subtitle and a message that names the username, then a row of two equally wide QR blocks fed
 * with a Telegram deep link and the email, then a row of back and done buttons that both call
 * onClose. Each layout node is opened with startReusableNode, set up through Updater and closed
 * with endNode, so the open and close calls must stay paired and in order. SupportDialogCardLambda
 * hands an instance of this class to a Card as its content.
 */
package online.calsarex.client.android.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.Unit
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.SecondButton
import ulta.android.client.R

/**
 * Holds the values SupportDialogCardLambda passes in; onClose is the only callback and is wired to
 * both buttons.
 */
internal class SupportDialogCardContent(
    private val username: String,
    private val startParam: String,
    private val email: String,
    private val onClose: () -> Unit,
) :
    Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        cardScope: ColumnScope,
        composer2: Composer,
        changed: Int,
    ) {
        // Runs the body unless the masked changed bits equal 16 and the composer allows skipping;
        // in that case skipToGroupEnd reuses the previous output, so nothing here is re-read.
        if ((changed and 0x11) != 16 || !composer2.skipping) {
            // Built fresh on each run with no escaping; for example, username help and startParam
            // abc put help in the path and abc as the start query value, and the result becomes
            // the first QR block's content.
            val telegramUrl = "https://t.me/$username?start=$startParam"

            // Column node (top arrangement, start alignment)
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer2, 0)
            // Key hash, locals and the materialized modifier are read before startReusableNode, so
            // they describe the column itself and not one of its children.
            val columnKeyHash = composer2.compoundKeyHash
            val columnLocals = composer2.currentCompositionLocalMap
            val columnModifier = composer2.materializeModifier(Modifier)
            val constructor = ComposeUiNode.Constructor
            // Opens the column node: the first composition creates a new node from the
            // constructor, and later ones reuse the existing node; the matching endNode is the
            // last call in this branch, after both rows are closed.
            composer2.startReusableNode()
            if (composer2.inserting) {
                composer2.createNode(constructor)
            } else {
                composer2.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // Measure policy, composition locals, key hash and modifier are all applied to the
            // node just opened, before any child is emitted into it.
            Updater<ComposeUiNode>(composer2).set(columnPolicy, setMeasurePolicy)
            val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer2).set(columnLocals, setCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is only pushed to the node when it changed since the last composition
            if (composer2.inserting || composer2.rememberedValue() != columnKeyHash) {
                composer2.updateRememberedValue(columnKeyHash)
                composer2.apply(columnKeyHash, setCompositeKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer2).set(columnModifier, setModifier)

            // Title at 20sp, weight 500, with 14dp padding on every side; the style copies theme
            // bodyMedium and overrides only colour, size and weight.
            Text(
                text = stringResource(R.string.support_tv_dialog_title, composer2),
                modifier = Modifier.padding(14.dp),
                0L,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                composer2.consume(LocalTypography).bodyMedium.copy(
                    color = composer2.consume(LocalColorScheme).onBackground,
                    fontSize = 20.sp,
                    fontWeight = FontWeight(500),
                ),
                composer2,
                48,
                0,
                65532,
            )
            // Subtitle is padded only horizontally, so it sits directly under the title's 14dp
            // bottom padding.
            Text(
                text = stringResource(R.string.support_tv_dialog_subtitle, composer2),
                modifier =
                    Modifier.padding(horizontal = 14.dp),
                0L,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                composer2.consume(LocalTypography).bodyMedium.copy(
                    color = composer2.consume(LocalColorScheme).onBackground,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(700),
                ),
                composer2,
                48,
                0,
                65532,
            )
            // The message string is formatted with username as its single argument; padding is
            // 14dp start, 6dp top and 14dp end, with no bottom padding.
            Text(
                text = stringResource(R.string.support_tv_dialog_message, arrayOf<Any>(username), composer2),
                modifier =
                    Modifier.padding(14.dp, 6.dp, 14.dp),
                0L,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                composer2.consume(LocalTypography).bodyMedium.copy(
                    color = composer2.consume(LocalColorScheme).onBackground,
                    fontSize = 12.sp,
                ),
                composer2,
                0,
                0,
                65532,
            )

            // Row of QR codes, weighted inside the column
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight " + 1.0f + "; must be greater than zero")
            }
            // Weight 1 with fill set to true lets the QR row take all the column height left after
            // the texts and the button row are measured; the clamp leaves 1.0f unchanged, and the
            // 14dp padding applies inside that share.
            val qrRowModifier =
                LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    .padding(14.dp)
            val qrRowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer2, 0)
            val qrRowKeyHash = composer2.compoundKeyHash
            val qrRowLocals = composer2.currentCompositionLocalMap
            val qrRowMaterialized = composer2.materializeModifier(qrRowModifier)
            // Opens the QR row as a child of the column, reusing the constructor and setters
            // captured for the column.
            composer2.startReusableNode()
            if (composer2.inserting) {
                composer2.createNode(constructor)
            } else {
                composer2.useNode()
            }
            Updater<ComposeUiNode>(composer2).set(qrRowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer2).set(qrRowLocals, setCompositionLocals)
            if (composer2.inserting || composer2.rememberedValue() != qrRowKeyHash) {
                composer2.updateRememberedValue(qrRowKeyHash)
                composer2.apply(qrRowKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer2).set(qrRowMaterialized, setModifier)
            // Both blocks carry weight 1, so they split the row's inner width evenly: a 300dp
            // inner width gives each block 150dp.
            SupportQrBlock(
                stringResource(R.string.support_tv_dialog_telegram_qr_label, composer2),
                telegramUrl,
                with(RowScopeInstance) { Modifier.weight(1.0f) },
                composer2,
                0,
            )
            // The email is passed as is, without any prefix, as the second block's content.
            SupportQrBlock(
                stringResource(R.string.support_tv_dialog_email_qr_label, composer2),
                email,
                with(RowScopeInstance) { Modifier.weight(1.0f) },
                composer2,
                0,
            )
            // Closes the QR row; this must run before the button row is opened, or the buttons
            // would become children of the QR row.
            composer2.endNode()

            // Row of buttons
            val buttonRowModifier = Modifier.padding(14.dp, 0.dp, 14.dp, 14.dp)
            // The button row's padding has no top inset, because the QR row's own 14dp bottom
            // padding already separates the two rows.
            val buttonRowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer2, 0)
            val buttonRowKeyHash = composer2.compoundKeyHash
            val buttonRowLocals = composer2.currentCompositionLocalMap
            val buttonRowMaterialized = composer2.materializeModifier(buttonRowModifier)
            composer2.startReusableNode()
            if (composer2.inserting) {
                composer2.createNode(constructor)
            } else {
                composer2.useNode()
            }
            Updater<ComposeUiNode>(composer2).set(buttonRowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer2).set(buttonRowLocals, setCompositionLocals)
            if (composer2.inserting || composer2.rememberedValue() != buttonRowKeyHash) {
                composer2.updateRememberedValue(buttonRowKeyHash)
                composer2.apply(buttonRowKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer2).set(buttonRowMaterialized, setModifier)
            // Back button, weighted 1 and using the second-button corner radius; it calls onClose,
            // the same callback as the done button, so the two buttons behave the same here.
            SecondButton(
                stringResource(R.string.support_tv_dialog_back_button_label, composer2),
                0L,
                with(RowScopeInstance) { Modifier.weight(1.0f) },
                false,
                false,
                dimensionResource(R.dimen.second_button_corner_radius, composer2),
                onClose,
                composer2,
                0,
                58,
            )
            // The 8dp spacer has no weight and is measured first; with 300dp of inner width each
            // button gets (300 - 8) / 2 = 146dp.
            Spacer(Modifier.width(8.dp), composer2)
            AccentButton(
                stringResource(R.string.support_tv_dialog_done_button_label, composer2),
                0L,
                with(RowScopeInstance) { Modifier.weight(1.0f) },
                false,
                false,
                false,
                dimensionResource(R.dimen.accent_button_corner_radius, composer2),
                onClose,
                composer2,
                0,
                58,
            )
            composer2.endNode()
            // Closes the column opened at the start; with the two row closes, this balances the
            // three startReusableNode calls.
            composer2.endNode()
        } else {
            composer2.skipToGroupEnd()
        }
    }
}
