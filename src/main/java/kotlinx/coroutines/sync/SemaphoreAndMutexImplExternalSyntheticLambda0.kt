/*
 * Runs one of nine bodies chosen by the variant field, and each body casts the single captured
 * object to the type it needs. Variants 0 to 2 handle coroutine synchronization: they release a
 * SemaphoreAndMutexImpl, pass a Throwable on to a captured callback, or clear a MutexImpl owner
 * before unlocking it. Variants 3 to 8 draw composable UI using the composer taken from p2: the
 * change-server screen, FAQ texts, a copy row and the support screen. Variants 5 to 8 also read a
 * changed-bit mask from p3. Every branch that completes returns Unit.
 */
package kotlinx.coroutines.sync

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.datastore.core.`SingleProcessDataStore$data$1$1`
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import com.google.android.gms.common.api.Api
import io.ktor.http.URLBuilderKt
import kotlin.io.CloseableKt
import kotlin.ranges.RangesKt
import kotlin.text.StringsKt__IndentKt
import kotlinx.coroutines.`JobKt__JobKt$invokeOnCompletion$1`
import okhttp3.Cookie
import okhttp3.Handshake
import okio.`ForwardingFileSystem$$ExternalSyntheticLambda0`
import online.calsarex.client.android.changeserver.presentation.UiState
import online.calsarex.client.android.changeserver.presentation.ViewModel as ChangeServerViewModel
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.support.presentation.faq.CommonFaqScreenState
import online.calsarex.client.android.support.presentation.support.CommonSupportScreenState
import org.koin.compose.KoinApplicationKt
import ulta.android.client.R

/**
 * Several three-argument lambdas merged into one class; variant selects the body that runs.
 */
class `SemaphoreAndMutexImpl$$ExternalSyntheticLambda0`(
    @JvmField val variant: Int,
    @JvmField val captured: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds variant 2 from a mutex; the owner argument is not stored, and only impl is captured.
     */
    constructor(impl: MutexImpl, owner: MutexImpl.CancellableContinuationWithOwner) : this(2, impl)

    /**
     * Variants read only the arguments they need: variant 1 reads p1, the composable variants read
     * the composer from p2, variants 5 to 8 read an Int mask from p3, and the last variant also
     * reads p1 as PaddingValues. An argument of the wrong runtime type fails with
     * ClassCastException at its cast.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val semaphore = captured as SemaphoreAndMutexImpl
                // Ignores all three arguments and calls release on the captured semaphore every
                // time it is invoked.
                semaphore.release()
            }
            // Only p1 is passed on, cast to a nullable Throwable, so a null first argument is
            // forwarded as null.
            1 -> {
                (captured as `ForwardingFileSystem$$ExternalSyntheticLambda0`).invoke(p1 as Throwable?)
            }
            2 -> {
                val mutexImpl = captured as MutexImpl
                // Resets the owner through the atomic field updater before calling unlock with a
                // null owner; p1 to p3 are ignored.
                MutexImpl.`owner$volatile$FU`.set(mutexImpl, null)
                mutexImpl.unlock(null)
            }
            3 -> {
                val api = captured as Api
                val composer = p2 as ComposerImpl
                // The view model lookup runs inside its own replaceable group, which end(false)
                // closes after resolution, so this start and that end must stay paired.
                composer.startReplaceableGroup(-1614864554)
                // If the composition provides no ViewModelStoreOwner, this branch throws
                // IllegalStateException instead of building the screen.
                val storeOwner = LocalViewModelStoreOwner.getCurrent(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = Cookie.Companion.defaultExtras(storeOwner, composer)
                val scope = KoinApplicationKt.currentKoinScope(composer)
                // Resolution uses the owner's view model store, its default creation extras and
                // the current Koin scope.
                val resolveViewModel = Handshake.Companion.resolveViewModel(
                        ChangeServerViewModel::class, storeOwner.viewModelStore, extras, scope)
                composer.end(false)
                val viewModel = resolveViewModel as ChangeServerViewModel
                val navCommandState = CloseableKt.collectAsStateWithLifecycle(viewModel.routeNavigator.navCommandFlow, composer)
                // The current command may be null and serves as the key of the effect below, so
                // the effect restarts each time this value changes.
                val navCommand = navCommandState.value as NavCommand?
                val changedInstance = composer.changedInstance(api) or composer.changed(navCommandState)
                var rememberedValue = composer.rememberedValue()
                val empty = Composer.Companion.Empty
                // The effect lambda is rebuilt on first composition, when the remembered slot
                // holds Empty, or when the api instance or the collected state object changes;
                // otherwise the remembered lambda is reused.
                if (changedInstance || rememberedValue == empty) {
                    rememberedValue = `SingleProcessDataStore$data$1$1`(api, navCommandState, null, 3)
                    composer.updateRememberedValue(rememberedValue)
                }
                // Re-runs the navigation effect whenever a new command arrives
                AnchoredGroupPath.LaunchedEffect(composer, navCommand, rememberedValue as Function2<*, *, *>)
                // uiState is nullable and is passed to Screen unchanged.
                val uiState = CloseableKt.collectAsStateWithLifecycle(viewModel.uiState, composer).value as UiState?
                val viewModelChanged = composer.changedInstance(viewModel)
                var rememberedOnAction = composer.rememberedValue()
                // The reference to viewModel.onAction is recreated only when the view model
                // instance changes or nothing was remembered, so Screen receives the same callback
                // object across recompositions.
                if (viewModelChanged || rememberedOnAction == empty) {
                    val onActionReference = `JobKt__JobKt$invokeOnCompletion$1`(1, viewModel,
                            ChangeServerViewModel::class.java, "onAction",
                            "onAction(Lonline/calsarex/client/android/changeserver/presentation/ChangeServerAction;)V",
                            0, 8)
                    composer.updateRememberedValue(onActionReference)
                    rememberedOnAction = onActionReference
                }
                // Screen receives the state, the remembered callback and a full-width modifier.
                StringsKt__IndentKt.Screen(uiState, rememberedOnAction as Function1<*, *>,
                        SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), composer, 384)
            }
            4 -> {
                // Unlike variants 5 to 7, this body does not test the p3 skip bits, so it emits
                // the comment text on every call.
                val faqItem = captured as CommonFaqScreenState.FaqItem
                val composer = p2 as ComposerImpl
                val comment = faqItem.comment
                val labelSmall = (composer.consume(TypographyKt.LocalTypography) as Typography).labelSmall
                val sp = URLBuilderKt.getSp(14)
                // The style starts from labelSmall and sets onBackground at 0.7 alpha, a 14 sp
                // size and Light weight.
                val textStyle = TextStyle.`copy_p1EtxEg$default`(labelSmall,
                        Color.`copy_wmQWz5c$default`(0.7f,
                                (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground), sp,
                        FontWeight.Light, null, null, 0L, 0L, null, 16777208)
                // Passes 8 dp as top padding and 24 dp as end padding around the comment.
                TextKt.Text__4IGK_g(comment,
                        OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 0.0f, 8f, 24f, 0.0f, 9), 0L, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 48, 0, 65532)
            }
            5 -> {
                val faqScreenState = captured as CommonFaqScreenState
                val composer = p2 as ComposerImpl
                // With p3 = 16, the masked value is 16, so a skipping composer skips the whole
                // group. With p3 = 17 or 0, the masked value is 17 or 0, so the text is drawn.
                if (((p3 as Int) and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val description = faqScreenState.description
                    val textStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                    val sp = URLBuilderKt.getSp(14)
                    val lineHeight = URLBuilderKt.getSp(18.2)
                    // Overrides bodyMedium with a 14 sp size, an 18.2 sp line height and Normal
                    // weight; the colour goes to Text as a separate argument.
                    val style = TextStyle.`copy_p1EtxEg$default`(textStyle, 0L, sp, FontWeight.Normal, null,
                            null, 0L, lineHeight, null, 16646137)
                    val color = Color.`copy_wmQWz5c$default`(0.7f,
                            (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground)
                    // The description gets 4 dp of bottom padding.
                    TextKt.Text__4IGK_g(description,
                            OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 0.0f, 0.0f, 0.0f, 4f, 7),
                            color, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65528)
                }
            }
            6 -> {
                val faqCategory = captured as CommonFaqScreenState.FaqCategory
                val composer = p2 as ComposerImpl
                // Uses the same skip rule as variant 5.
                if (((p3 as Int) and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val title = faqCategory.title
                    val titleMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).titleMedium
                    val sp = URLBuilderKt.getSp(20)
                    val lineHeight = URLBuilderKt.getSp(22.4)
                    // Overrides titleMedium with a 20 sp size, a 22.4 sp line height and Medium
                    // weight.
                    val style = TextStyle.`copy_p1EtxEg$default`(titleMedium, 0L, sp, FontWeight.Medium, null,
                            null, 0L, lineHeight, null, 16646137)
                    // The title fills the width, with 28 dp top padding and 14 dp bottom padding.
                    TextKt.Text__4IGK_g(title,
                            OffsetKt.`padding_qDBjuR0$default`(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f),
                                    0.0f, 28f, 0.0f, 14f, 5), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, style,
                            composer, 48, 0, 65532)
                }
            }
            7 -> {
                val copyText = captured as String
                val composer = p2 as ComposerImpl
                // Uses the same skip rule as variants 5 and 6.
                if (((p3 as Int) and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Row holding the copy icon followed by the text
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start,
                            Alignment.Companion.Top, composer, 0)
                    // The key hash, the locals scope and the materialized modifier are read before
                    // the node starts and are written into it by the setters below.
                    val compoundKeyHash = composer.compoundKeyHash
                    val currentCompositionLocalScope = composer.currentCompositionLocalScope()
                    val companion = Modifier.Companion
                    val materializeModifier = Modifier_jvmKt.materializeModifier(composer, companion)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // The node must be started, then created or reused, before the set_impl calls,
                    // because those setters apply to this node. end(true) at the bottom closes it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(
                            composer, rowMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(
                            composer, currentCompositionLocalScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // Writes the key hash only on insertion or when the remembered value differs
                    // from the current hash, so an unchanged hash is not written again on
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materializeModifier, ComposeUiNode.Companion.SetModifier)
                    // The icon is 12 dp in size inside 6 dp padding, tinted onBackground, and has
                    // no content description.
                    val copyIcon = RangesKt.vectorResource(R.drawable.ic_copy_button, composer, 6)
                    val localColorScheme = ColorSchemeKt.LocalColorScheme
                    val onBackground = (composer.consume(localColorScheme) as ColorScheme).onBackground
                    val iconModifier = SizeKt.size_3ABfNKs(OffsetKt.padding_3ABfNKs(companion, 6f), 12f)
                    val centerVertically = Alignment.Companion.CenterVertically
                    IconKt.Icon_ww6aTOc(copyIcon, null, iconModifier.then(VerticalAlignElement(centerVertically)),
                            onBackground, composer, 48, 0)
                    val style = TextStyle.`copy_p1EtxEg$default`(
                            (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium,
                            (composer.consume(localColorScheme) as ColorScheme).onBackground, 0L, null, null, null,
                            0L, 0L, null, 16777214)
                    // The copied text sits in the same row and is centred vertically like the
                    // icon.
                    TextKt.Text__4IGK_g(
                            copyText, VerticalAlignElement(centerVertically),
                            0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            style, composer, 0, 0, 65532)
                    // Closes the row node opened by startReusableNode.
                    composer.end(true)
                }
            }
            else -> {
                // Only this branch reads p1, which it uses as the PaddingValues for the column.
                val commonSupportScreenState = captured as CommonSupportScreenState
                val paddingValues = p1 as PaddingValues
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                // If the caller left the padding bits of p3 unset, they are filled from
                // composer.changed: 4 when the padding changed, 2 when it did not.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(paddingValues)) 4 else 2
                }
                // Worked case: p3 = 16 with unchanged padding becomes 18, and 18 and 19 is 18, so
                // a skipping composer skips. With changed padding it becomes 20, and 20 and 19 is
                // 16, so the content is rebuilt.
                if ((changed and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Scrollable column showing either the loading placeholder or the support content
                    val rememberScrollState = ImageKt.rememberScrollState(composer)
                    // The padding is applied before verticalScroll, so the scroll region sits
                    // inside the given insets.
                    val verticalScroll = ImageKt.`verticalScroll$default`(
                            OffsetKt.padding(Modifier.Companion, paddingValues),
                            rememberScrollState)
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                            Arrangement.Top, Alignment.Companion.Start, composer, 0)
                    val compoundKeyHash = composer.compoundKeyHash
                    val currentCompositionLocalScope = composer.currentCompositionLocalScope()
                    val materializeModifier = Modifier_jvmKt.materializeModifier(composer, verticalScroll)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // Follows the same node order as the row above: start, create or reuse, then
                    // set the measure policy, locals, key hash and modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(
                            composer, columnMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(
                            composer, currentCompositionLocalScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(
                            composer, materializeModifier, ComposeUiNode.Companion.SetModifier)
                    // Each branch has its own replace group, so switching between the loading
                    // state and the loaded state replaces the content instead of reusing the other
                    // branch's slots.
                    if (commonSupportScreenState.isLoading) {
                        composer.startReplaceGroup(-1485547677)
                        Cookie.Companion.LoadingPlaceholder(0, composer)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1485489800)
                        Cookie.Companion.SupportMainBlock(commonSupportScreenState, composer, 0)
                        composer.end(false)
                    }
                    // Closes the column node opened by startReusableNode.
                    composer.end(true)
                }
            }
        }
        return Unit
    }
}
