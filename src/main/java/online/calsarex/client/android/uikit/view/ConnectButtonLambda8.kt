/*
 * Composes the body of the connect button. While the shared flag is true it first shows an alert
 * dialog whose dismiss resets the flag. It then emits a Column layout node. For UP, DOWN and other
 * non-TOGGLE states the column holds a tinted start or stop icon, a bold label and an optional
 * countdown line. For TOGGLE it holds a 95 by 95 Lottie animation loaded from a raw resource and
 * tinted white. Every conditional branch opens its own replace group, empty where nothing is
 * drawn, so each start has one matching end and the slot layout stays consistent across
 * recompositions.
 */
package online.calsarex.client.android.uikit.view

import android.content.Context
import android.graphics.PointF
import android.graphics.PorterDuffColorFilter
import android.os.Build

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.gestures.`DraggableKt$NoOpOnDragStarted$1`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NeverEqualPolicy
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.graphics.AndroidBlendMode_androidKt
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.BlendModeColorFilterHelper
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.compose.LottieCompositionResultImpl
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.airbnb.lottie.compose.LottieDynamicProperty
import com.airbnb.lottie.model.KeyPath

import io.ktor.http.URLBuilderKt
import io.ktor.util.TextKt

import java.util.Arrays

import kotlin.reflect.TypesJVMKt
import kotlin.text.`StringsKt__StringsKt$$ExternalSyntheticLambda0`

import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.main.MainApiLambda0
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.payment.presentation.ViewModelLambda1
import online.calsarex.client.android.uikit.OldTypography
import online.calsarex.client.android.uikit.VpnnPalette

import org.slf4j.helpers.Util

import ulta.android.client.R

import vpn.util.UtilsKt

/**
 * The only captured value read through a MutableState is state, so writing it recomposes this
 * body. upColor and downColor hold packed Color bits and serve as both icon tint and text color.
 */
internal class ConnectButtonLambda8(private val state: MutableState<Boolean>, private val activity: SingleActivity, private val connectionState: ConnectionState, private val upColor: Long, private val downColor: Long, private val showLabel: Boolean, private val labelRes: Int, private val labelText: String, private val seconds: Int) : (ComposerImpl, Int) -> Unit {
    override fun invoke(composer: ComposerImpl, extra: Int) {
        val centerAlign = Alignment.CenterHorizontally
        // The body is skipped and the previous output kept when the low two bits of the changed
        // mask equal 2 and the composer permits skipping. Any other mask runs the full body.
        if ((extra and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val composerEmpty = Composer.Empty
            if (state.value) {
                composer.startReplaceGroup(-195833914)
                // The dismiss lambda is cached in the slot table on first composition, so later
                // recompositions hand the dialog the same instance. composerEmpty marks a slot
                // that holds nothing yet.
                var onDismiss = composer.rememberedValue()
                if (onDismiss == composerEmpty) {
                    onDismiss = ConnectButtonLambda0(state)
                    composer.updateRememberedValue(onDismiss)
                }
                CardKt.AlertDialog_Oix01E0(
                    onDismiss as () -> Unit,
                    ThreadMap_jvmKt.rememberComposableLambda(-835982530, MainApiLambda0(activity, 3, state), composer),
                    null,
                    ThreadMap_jvmKt.rememberComposableLambda(-1499974848, `StringsKt__StringsKt$$ExternalSyntheticLambda0`(5, state), composer),
                    HeaderKt.alertDialogTitle,
                    HeaderKt.alertDialogText,
                    null,
                    0L,
                    0L,
                    0L,
                    0L,
                    0.0f,
                    null,
                    composer,
                    1772598,
                    16276
                )
            } else {
                // When no dialog is shown, an empty group with a different key stands in for it.
                // Toggling the flag then swaps one group for the other instead of shifting the
                // slots that follow.
                composer.startReplaceGroup(-201626543)
            }
            composer.end(false)
            // The whole column is shifted by -10. Its children start-align on the cross axis
            // unless they apply their own alignment, and each child below centers itself
            // horizontally.
            val modifier = OffsetKt.`offset_VpY3zN4$default`(-10f)
            val policy = ColumnKt.columnMeasurePolicy(Arrangement.Center, Alignment.Start, composer, 6)
            val hashCode = composer.compoundKeyHash
            val scope = composer.currentCompositionLocalScope()
            val modifierMaterialized = Modifier_jvmKt.materializeModifier(composer, modifier)
            val factory = ComposeUiNode.Constructor
            // The layout node is created on first insertion and reused afterwards. Its measure
            // policy, composition locals and modifier are then written into it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, scope, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The compound key hash is written only when inserting or when the remembered hash
            // differs. This avoids a node update on recompositions at an unchanged position.
            if (composer.inserting || composer.rememberedValue() != Integer.valueOf(hashCode)) {
                composer.updateRememberedValue(Integer.valueOf(hashCode))
                composer.apply(Integer.valueOf(hashCode), setCompositeKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, modifierMaterialized, ComposeUiNode.SetModifier)
            // Every state except TOGGLE draws a static icon with text, and TOGGLE draws the Lottie
            // animation instead.
            if (connectionState != ConnectionState.TOGGLE) {
                composer.startReplaceGroup(-1896535187)
                // UP shows the stop drawable tinted with upColor. Every other non-TOGGLE state
                // shows the start drawable tinted with downColor.
                val painter: Painter = TextKt.painterResource(if (connectionState == ConnectionState.UP) R.drawable.stop else R.drawable.start, composer, 0)
                val iconColor = if (connectionState == ConnectionState.UP) upColor else downColor
                ImageKt.Image(
                    painter,
                    "connecting icon",
                    HorizontalAlignElement(centerAlign),
                    null,
                    null,
                    0.0f,
                    BlendModeColorFilter(
                        iconColor,
                        5,
                        if (Build.VERSION.SDK_INT >= 29) {
                            // API 29 and above build a native blend-mode filter. Older releases
                            // fall back to a PorterDuff filter made from the ARGB int and the
                            // matching PorterDuff mode.
                            BlendModeColorFilterHelper.INSTANCE.BlendModeColorFilter_xETnrds(iconColor, 5)
                        } else {
                            PorterDuffColorFilter(Brush.toArgb_8_81llA(iconColor), AndroidBlendMode_androidKt.toPorterDuffMode_s9anfk8(5))
                        }
                    ),
                    composer,
                    48,
                    56
                )
                val labelStr: String
                // With showLabel true the text comes from the labelRes resource and labelText is
                // ignored. With showLabel false, labelText is shown as given.
                if (showLabel) {
                    composer.startReplaceGroup(-1895814406)
                    labelStr = TypesJVMKt.stringResource(labelRes, composer)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-1895732628)
                    composer.end(false)
                    labelStr = labelText
                }
                val baseStyle = composer.consume(TypographyKt.LocalTypography) as Typography
                val baseStyle1 = OldTypography
                // This style sets only the size, 16 sp, and the weight, W700, and leaves
                // everything else at its defaults.
                val textStyle = TextStyle(0L, URLBuilderKt.getSp(16), FontWeight.W700, null, 0L, 0, 0L, 16777209)
                // showLabel with UP gives upColor, and showLabel with DOWN gives downColor. Every
                // other case, including showLabel false, uses the theme's onTertiary. Only the
                // last branch reads a composition local, and each branch opens its own group.
                val textColor = if (showLabel && connectionState == ConnectionState.UP) {
                    composer.startReplaceGroup(-615334557)
                    composer.end(false)
                    upColor
                } else if (showLabel && connectionState == ConnectionState.DOWN) {
                    composer.startReplaceGroup(-615332094)
                    composer.end(false)
                    downColor
                } else {
                    composer.startReplaceGroup(-615329979)
                    val onTertiary = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onTertiary
                    composer.end(false)
                    onTertiary
                }
                androidx.compose.material3.TextKt.Text__4IGK_g(labelStr, HorizontalAlignElement(centerAlign), textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65528)
                // The countdown appears only when seconds is positive, so zero or a negative value
                // emits an empty group instead. The formatted time fills the single argument of
                // the connect_button_timer resource.
                if (seconds > 0) {
                    composer.startReplaceGroup(-1895156183)
                    val timerText = TypesJVMKt.stringResource(R.string.connect_button_timer, arrayOf<Any>(UtilsKt.formatTimeToMinutesSeconds(seconds)), composer)
                    val timerStyle = TextStyle(0L, URLBuilderKt.getSp(14), null, null, 0L, 0, 0L, 16777213)
                    // This uses the same conditions and values as the label color, so the label
                    // and the timer always share one color.
                    val timerColor = if (showLabel && connectionState == ConnectionState.UP) {
                        composer.startReplaceGroup(-615314557)
                        composer.end(false)
                        upColor
                    } else if (showLabel && connectionState == ConnectionState.DOWN) {
                        composer.startReplaceGroup(-615311966)
                        composer.end(false)
                        downColor
                    } else {
                        composer.startReplaceGroup(-615309723)
                        val onTertiary2 = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onTertiary
                        composer.end(false)
                        onTertiary2
                    }
                    // top padding, then centered horizontally
                    val timerModifier = OffsetKt.`padding_qDBjuR0$default`(Modifier, 0.0f, 4f, 0.0f, 0.0f, 13).then(HorizontalAlignElement(centerAlign))
                    androidx.compose.material3.TextKt.Text__4IGK_g(timerText, timerModifier, timerColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, timerStyle, composer, 0, 1572864, 65528)
                } else {
                    composer.startReplaceGroup(-1903815289)
                }
                composer.end(false)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1894507601)
                val animSpec = LottieCompositionSpec.RawRes(R.raw.connect)
                composer.startReplaceableGroup(-1248473602)
                val loadCallback = `DraggableKt$NoOpOnDragStarted$1`(3, null, 3)
                val context = composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
                composer.startReplaceableGroup(1388713953)
                val specChanged = composer.changed(animSpec)
                // The result holder is recreated whenever the spec changes. Its never-equal policy
                // makes every write notify readers, even when the same object is written again.
                var resultState = composer.rememberedValue()
                if (specChanged || resultState == composerEmpty) {
                    resultState = AnchoredGroupPath.mutableStateOf(LottieCompositionResultImpl(), NeverEqualPolicy.`INSTANCE$3`)
                    composer.updateRememberedValue(resultState)
                }
                val compositionState = resultState as MutableState<*>
                composer.end(false)
                composer.startReplaceableGroup(1388714244)
                // The load task is remembered against both the spec and the fixed cache key, so it
                // is rebuilt only when either of them changes.
                val taskChanged = composer.changed(animSpec) or composer.changed("__LottieInternalDefaultCacheKey__")
                var lottieTask = composer.rememberedValue()
                if (taskChanged || lottieTask == composerEmpty) {
                    lottieTask = URLBuilderKt.lottieTask(context, animSpec, "__LottieInternalDefaultCacheKey__")
                    composer.updateRememberedValue(lottieTask)
                }
                val task = lottieTask as LottieTask<*>
                composer.end(false)
                // The effect restarts only when the spec or the cache key changes. It receives the
                // context, the spec and the result state that is read next.
                AnchoredGroupPath.LaunchedEffect(animSpec, "__LottieInternalDefaultCacheKey__", ViewModelLambda1(loadCallback, context, animSpec, compositionState, null), composer)
                // Reading the state value subscribes this body, so a later write to
                // compositionState recomposes it with the new composition.
                val compositionResult = compositionState.value as LottieCompositionResultImpl
                composer.end(false)
                val property: PointF = LottieProperty.TRANSFORM_ANCHOR_POINT
                composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme
                val whiteArgb: Int? = Brush.toArgb_8_81llA(VpnnPalette.White)
                // In Lottie the single key-path segment "**" matches every layer, so the white
                // value applies across the whole animation.
                val propertyNameArray = arrayOf("**")
                composer.startReplaceableGroup(-1788530187)
                composer.startReplaceableGroup(1613443961)
                val keyChanged = composer.changed(propertyNameArray)
                var keyPath = composer.rememberedValue()
                if (keyChanged || keyPath == composerEmpty) {
                    keyPath = KeyPath(*Arrays.copyOf(propertyNameArray, propertyNameArray.size))
                    composer.updateRememberedValue(keyPath)
                }
                val keyPathVal = keyPath as KeyPath
                composer.end(false)
                composer.startReplaceableGroup(1613444012)
                // The property is rebuilt only when the key path or the white ARGB value changes.
                val keyPathColor = composer.changed(keyPathVal) or composer.changed(whiteArgb)
                var simpleProperty = composer.rememberedValue()
                if (keyPathColor || simpleProperty == composerEmpty) {
                    simpleProperty = LottieDynamicProperty(keyPathVal, whiteArgb)
                    composer.updateRememberedValue(simpleProperty)
                }
                val colorProperties = arrayOf(simpleProperty as LottieDynamicProperty<*>)
                composer.end(false)
                composer.end(false)
                composer.startReplaceableGroup(-395574495)
                // The properties are keyed by the content hash of the array, because a fresh array
                // is created on every recomposition. Equal contents therefore keep the remembered
                // LottieDynamicProperties.
                val propertiesHash = Arrays.hashCode(colorProperties)
                composer.startReplaceableGroup(34468001)
                val propertyChanged = composer.changed(propertiesHash)
                var lottieProps = composer.rememberedValue()
                if (propertyChanged || lottieProps == composerEmpty) {
                    lottieProps = LottieDynamicProperties(colorProperties.toList())
                    composer.updateRememberedValue(lottieProps)
                }
                val dynamicProperties = lottieProps as LottieDynamicProperties
                composer.end(false)
                composer.end(false)
                val compositionVal = compositionResult.value
                // The animation is sized to 95 by 95 dp and centered horizontally.
                val lottieModifier = SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(HorizontalAlignElement(centerAlign), 95.0f), 95.0f)
                Util.LottieAnimation(compositionVal, lottieModifier, dynamicProperties, composer, 1572864)
                composer.end(false)
            }
            // Closes the layout node opened by startReusableNode, after all of its children have
            // been emitted.
            composer.end(true)
        }
    }
}
