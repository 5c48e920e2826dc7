/*
 * Renders Compose content from one captured text, and the variant chooses the content. Variant 0
 * draws a language button as a hand-built row node. Variants 1 to 5 hand the text to composables
 * on other classes. Variant 6 shows a Text only when the text is non-null, and any other value
 * shows it as a plain Text. Both constructors store the same two fields; the extra int of the
 * second is dropped.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import io.ktor.util.TextKt
import java.util.Locale
import kotlin.time.DurationKt
import okhttp3.CacheControl
import okhttp3.Cookie
import ulta.android.client.R

/** Composable content that captures one text; the variant picks what is shown. */
class HeaderTextLambda : Function2<ComposerImpl, Int, Unit> {
    /**
     * Selects the branch in invoke; 0 to 6 have their own cases, and every other value falls
     * through to the plain Text.
     */
    @JvmField val variant: Int
    @JvmField val text: String?

    constructor(text: String?, variant: Int) {
        this.variant = variant
        this.text = text
    }

    constructor(text: String?, ignored: Int, variant: Int) {
        this.variant = variant
        this.text = text
    }

    /**
     * Variants 0, 6 and the default skip their content when changed's low two bits are 2 and the
     * composer may skip; variants 1 to 5 always delegate with fixed flags from
     * updateChangedFlags(1).
     */
    override fun invoke(composer: ComposerImpl, changed: Int) {
        val s = text
        when (variant) {
            0 -> {
                // Language button: icon followed by the upper-cased language name.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val height = 30f
                    val modifier = SizeKt.height_3ABfNKs(Modifier.Companion, height)
                    val horizontal = 12f
                    val vertical = 6f
                    // Padding of 12 on start and end and 6 on top and bottom, inside the 30-high
                    // box.
                    val paddedModifier = OffsetKt.padding_qDBjuR0(modifier, horizontal, vertical, horizontal, vertical)
                    // Icon and label sit 4 apart and are centred vertically.
                    val policy = RowKt.rowMeasurePolicy(
                        Arrangement.spacedBy_D5KLDUw(4f),
                        Alignment.CenterVertically, composer, 54
                    )
                    val compoundKeyHash = composer.compoundKeyHash
                    val map = composer.currentCompositionLocalScope()
                    val materializedModifier = Modifier_jvmKt.materializeModifier(composer, paddedModifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // Creates the row node on first composition and reuses it afterwards.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // Writes the key hash only on insert or when it no longer matches the
                    // remembered value.
                    if (composer.inserting || composer.rememberedValue() != Integer.valueOf(compoundKeyHash)) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                    ImageKt.Image(
                        TextKt.painterResource(R.drawable.ic_language, composer, 0), "language icon", null,
                        null, null, 0.0f, null, composer, 48, 124
                    )
                    // Requires a non-null text here, since !! throws otherwise; Locale.ROOT keeps
                    // the result independent of the device locale, so "en" becomes "EN"
                    // everywhere.
                    val upperCase = s!!.uppercase(Locale.ROOT)
                    // The button style is derived from the current typography, and the colour
                    // below is the scheme's onTertiary.
                    val buttonText = online.calsarex.client.android.uikit.TypographyKt.getButtonText(
                        composer.consume(TypographyKt.LocalTypography) as Typography
                    )
                    androidx.compose.material3.TextKt.Text__4IGK_g(
                        upperCase, null,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onTertiary, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, buttonText, composer, 0, 0, 65530
                    )
                    // Closes the row node opened by startReusableNode.
                    composer.end(true)
                }
            }
            1 -> DurationKt.CommonFaqWebScreen(s, composer, AnchoredGroupPath.updateChangedFlags(1))
            2 -> CacheControl.Companion.CodeMainBlock(s, composer, AnchoredGroupPath.updateChangedFlags(1))
            3 -> CacheControl.Companion.DebugInfoBlock(s, composer, AnchoredGroupPath.updateChangedFlags(1))
            4 -> Cookie.Companion.DebugInfoBlock(s, composer, AnchoredGroupPath.updateChangedFlags(1))
            5 -> Cookie.Companion.CodeMainBlock(s, composer, AnchoredGroupPath.updateChangedFlags(1))
            6 -> {
                // Shows the text only when there is one.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val optionalText = text
                    // Null and non-null texts open replace groups with different keys, so
                    // switching between them swaps the group instead of updating it in place.
                    if (optionalText == null) {
                        composer.startReplaceGroup(1043654299)
                    } else {
                        composer.startReplaceGroup(1043654300)
                        androidx.compose.material3.TextKt.Text__4IGK_g(
                            optionalText, null, 0L, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 0, 0, 131070
                        )
                    }
                    // Ends whichever replace group was started above; both paths must reach it.
                    composer.end(false)
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    androidx.compose.material3.TextKt.Text__4IGK_g(
                        text, null, 0L, 0L, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 0, 0, 131070
                    )
                }
            }
        }
    }
}
