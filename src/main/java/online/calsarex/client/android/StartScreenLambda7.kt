/*
 * Either composes the body of an update-available dialog or calls UpdateAvailableDialog again with
 * the stored message and two callbacks; the constructor used fixes which. The body is a full-width
 * column with 24 units of horizontal and 32 of vertical padding. It holds the message, then an
 * accent button with the update label that runs firstAction, then a third-style button with the
 * later label that runs secondAction. The stored fields have the same shape in both variants.
 */
package online.calsarex.client.android

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.text.style.TextAlign
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.reflect.TypesJVMKt

import okhttp3.`MediaType$Companion`

import online.calsarex.client.android.uikit.view.HeaderKt

import ulta.android.client.R

/** Update dialog content (0) and the dialog's recomposition lambda (1). */
class StartScreenLambda7 : Function2<Any?, Any?, Any> {
    /**
     * 0 composes the body and 1 calls UpdateAvailableDialog; the constructors set no other value.
     */
    @JvmField val variant: Int
    @JvmField val message: String
    /**
     * In the body, firstAction is wired to the update button and secondAction to the later button.
     */
    @JvmField val firstAction: Function0<*>
    @JvmField val secondAction: Function0<*>

    constructor(message: String, firstAction: Function0<*>, secondAction: Function0<*>) {
        variant = 0
        this.message = message
        this.firstAction = firstAction
        this.secondAction = secondAction
    }

    /**
     * The extra Int only selects variant 1; its value is ignored.
     */
    constructor(message: String, firstAction: Function0<*>, secondAction: Function0<*>, ignored: Int) {
        variant = 1
        this.message = message
        this.firstAction = firstAction
        this.secondAction = secondAction
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (variant) {
            0 -> {
                val composer = p1 as ComposerImpl
                // p2 of 2 with a skipping composer keeps the previous body. Any other value in the
                // low two bits, such as 3, rebuilds it.
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val companion = `Modifier$Companion`.`$$INSTANCE`
                    val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val spacing = 24f
                    // Adds 24 of padding on the left and right and 32 on the top and bottom around
                    // a column that stacks its children from the top, aligned to the start.
                    val padded = OffsetKt.padding_VpY3zN4(modifier, spacing, 32f)
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top,
                        `Alignment$Companion`.Start, composer, 0)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = Modifier_jvmKt.materializeModifier(composer, padded)
                    val constructor = `ComposeUiNode$Companion`.Constructor
                    // Opens the column node, created when inserting and reused otherwise. The node
                    // is fully configured before its children, and end(true) closes it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, measurePolicy, `ComposeUiNode$Companion`.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
                    val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materialized, `ComposeUiNode$Companion`.SetModifier)
                    val headlineSmall = (composer.consume(TypographyKt.LocalTypography) as Typography).headlineSmall
                    val onBackground = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground
                    // The message takes the full width with 24 of bottom padding before the
                    // buttons.
                    val titleModifier = OffsetKt.`padding_qDBjuR0$default`(SizeKt.fillMaxWidth(companion, 1.0f),
                        0.0f, 0.0f, 0.0f, spacing, 7)
                    val align = TextAlign(3)
                    TextKt.Text__4IGK_g(message, titleModifier, onBackground, 0L, null, 0L, align, 0L, 0, false, 0, 0,
                        headlineSmall, composer, 48, 0, 65016)
                    HeaderKt.AccentButton_H8ZnsUI(TypesJVMKt.stringResource(R.string.app_update_button_label, composer),
                        0L, SizeKt.fillMaxWidth(companion, 1.0f), false, false, false, null, firstAction, composer, 384,
                        122)
                    // The later button gets 12 of top padding, so it sits 12 below the full-width
                    // update button.
                    HeaderKt.ThirdButton_oC9nPe0(TypesJVMKt.stringResource(R.string.app_update_later_button_label,
                        composer), 0L,
                        OffsetKt.`padding_qDBjuR0$default`(SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, 12f, 0.0f,
                            0.0f, 13), false, false, false, secondAction, composer, 384, 58)
                    composer.end(true)
                }
                return Unit
            }
            else -> {
                // This branch has no skip check. UpdateAvailableDialog is called on every invoke,
                // p2 is ignored and the flags come from updateChangedFlags(1).
                val composer = p1 as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                `MediaType$Companion`.UpdateAvailableDialog(message, firstAction, secondAction, composer, updateChangedFlags)
                return Unit
            }
        }
    }
}
