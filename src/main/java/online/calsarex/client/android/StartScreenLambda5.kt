/*
 * Composes either a full-size update screen body or a single FAQ item, depending on which
 * constructor built the instance. The update body is a column that is centred both ways inside two
 * chained composed modifiers and 24 units of padding. It holds the given text, styled from the
 * theme, above an accent button that runs the stored action; the button spans half the width when
 * the flag is set and the full width otherwise. The FAQ variant passes its item, flag and action
 * straight to FaqItem.
 */
package online.calsarex.client.android

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.`WindowInsetsPadding_androidKt$statusBarsPadding$$inlined$windowInsetsPadding$1`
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
import kotlin.text.UStringsKt

import online.calsarex.client.android.support.presentation.faq.CommonFaqScreenState
import online.calsarex.client.android.uikit.view.HeaderKt

import ulta.android.client.R

/** Composable content lambdas: the update screen body (0) or a FAQ item recomposition (1). */
class StartScreenLambda5 : Function2<Any?, Any?, Any> {
    /**
     * Set only by the constructors: the text constructor gives 0 and the FAQ-item constructor
     * gives 1, so the casts in invoke always match what was stored.
     */
    @JvmField val variant: Int
    @JvmField val content: Any?
    @JvmField val flag: Boolean
    /**
     * Not called here. The update button runs it in variant 0, and FaqItem receives it in variant
     * 1.
     */
    @JvmField val action: Function0<*>

    constructor(text: String, action: Function0<*>, flag: Boolean) {
        variant = 0
        content = text
        this.flag = flag
        this.action = action
    }

    /**
     * The trailing Int is not stored; the item parameter's type alone separates this overload from
     * the text one.
     */
    constructor(item: CommonFaqScreenState.FaqItem, flag: Boolean, action: Function0<*>, ignored: Int) {
        variant = 1
        content = item
        this.flag = flag
        this.action = action
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (variant) {
            0 -> {
                val text = content as String
                val composer = p1 as ComposerImpl
                // With p2 = 2 and a skipping composer, the previous column is kept. With p2 = 3
                // (low bit set) or p2 = 0, the body is composed again.
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // fillMaxSize comes first, so the two composed modifiers and the 24 padding
                    // added next apply inside the full-size area.
                    val modifier = Modifier_jvmKt.composed(
                        Modifier_jvmKt.composed(SizeKt.FillWholeMaxSize,
                            `WindowInsetsPadding_androidKt$statusBarsPadding$$inlined$windowInsetsPadding$1`(3, 0)),
                        `WindowInsetsPadding_androidKt$statusBarsPadding$$inlined$windowInsetsPadding$1`(3, 1))
                    val spacing = 24f
                    val padded = OffsetKt.padding_3ABfNKs(modifier, spacing)
                    val horizontal = `Alignment$Companion`.CenterHorizontally
                    // Arrangement.Center gathers the text and button in the vertical middle, and
                    // CenterHorizontally centres each child across the width.
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Center, horizontal, composer, 54)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = Modifier_jvmKt.materializeModifier(composer, padded)
                    val constructor = `ComposeUiNode$Companion`.Constructor
                    // Opens the column node, created when inserting and reused otherwise. Its
                    // measure policy, composition locals, key hash and modifier are set before the
                    // children, and end(true) closes it.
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
                    // The style and colour come from the enclosing theme's composition locals, so
                    // the text follows theme changes.
                    val headlineSmall = (composer.consume(TypographyKt.LocalTypography) as Typography).headlineSmall
                    val onBackground = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground
                    val companion = `Modifier$Companion`.`$$INSTANCE`
                    // The text spans the full width with 24 of bottom padding, which separates it
                    // from the button.
                    TextKt.Text__4IGK_g(text,
                        OffsetKt.`padding_qDBjuR0$default`(SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, 0.0f, 0.0f,
                            spacing, 7), onBackground, 0L, null, 0L, TextAlign(3), 0L, 0, false, 0, 0, headlineSmall,
                        composer, 48, 0, 65016)
                    // With flag true the button takes 0.5 of the padded width, for example 156 of
                    // 312, and the column centres it; otherwise it takes the full width.
                    HeaderKt.AccentButton_H8ZnsUI(TypesJVMKt.stringResource(R.string.app_update_button_label, composer),
                        0L, SizeKt.fillMaxWidth(companion, if (flag) 0.5f else 1.0f), false, false, false, null, action,
                        composer, 0, 122)
                    composer.end(true)
                }
                return Unit
            }
            else -> {
                val item = content as CommonFaqScreenState.FaqItem
                val composer = p1 as ComposerImpl
                // Unlike variant 0 there is no skip check here. FaqItem is called on every invoke,
                // p2 is ignored and the flags come from updateChangedFlags(1).
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                UStringsKt.FaqItem(item, flag, action, composer, updateChangedFlags)
                return Unit
            }
        }
    }
}
