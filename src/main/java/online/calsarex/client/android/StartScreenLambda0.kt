/*
 * Builds a scaffold body from the padding it is given, using one of two layouts picked by the
 * variant. The start layout reads the activity state's update data and shows one of three things:
 * a full-screen required-update screen, the navigation graph with an update dialog after it, or
 * the navigation graph alone. It throws for any other kind of data. The web layout emits a box
 * that hosts the main web view for a URL, stacks each extra web view from a shared snapshot list
 * over it, and adds a centred spinner while a shared loading flag is true. Both layouts keep their
 * callbacks and view factories in positional composer slots, so the order of remember reads must
 * stay the same between compositions.
 */
package online.calsarex.client.android

import android.webkit.WebView

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.viewinterop.AndroidView_androidKt
import androidx.navigation.NavHostController
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import androidx.startup.StartupException

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

import okhttp3.`MediaType$Companion`

import okio.`ForwardingFileSystem$$ExternalSyntheticLambda0`

import online.calsarex.client.android.navigation.VpnnNavGraphKt
import online.calsarex.client.android.payment.presentation.WebScreenLambda0
import online.calsarex.client.android.payment.presentation.WebScreenLambda1
import online.calsarex.client.android.update.domain.UpdateData

/**
 * Content lambdas taking the scaffold padding; [variant] selects the start screen (0)
 * or the web screen (any other value).
 */
@Suppress("UNCHECKED_CAST")
class StartScreenLambda0 : Function3<Any?, Any?, Any?, Any> {
    /**
     * Set once at construction. 0 selects the start layout and every other value selects the web
     * layout, so a new layout needs its own case before the else branch.
     */
    @JvmField val variant: Int
    /**
     * Stored untyped so one class can carry either layout's captures. Each branch casts it back,
     * and a wrong type fails with ClassCastException only when the lambda is composed.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, variant: Int) {
        // The meaning of first, second and third depends on variant. For 0 they are the state,
        // onAction and controller. Otherwise they are the url, the extra web views and the loading
        // flag.
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The scaffold passes the padding in p1, the active composer in p2 and its changed flags in
     * p3. Output is emitted through the composer, and the return value is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (variant) {
            0 -> {
                val state = first as SingleActivityState
                val onAction = second as Function1<Any?, Any?>
                val controller = third as NavHostController
                val values = p1 as PaddingValues
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                // Marks the padding as changed or unchanged unless the caller already did.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(values)) 4 else 2) else changed
                // The body is skipped only when the masked flags equal 18 and the composer allows
                // skipping. That needs the padding marked unchanged (2 rather than 4) and the low
                // force bit clear; in every other case the whole body runs again.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // data alone decides the branch below; startDestination is passed only to the
                    // navigation graph.
                    val data = state.data
                    val startDestination = state.startDestination
                    val empty = `Composer$Companion`.Empty
                    // Each branch opens its own replace group with a distinct key, so switching
                    // between Required, Available and None drops the slots of the previous branch
                    // instead of reusing them.
                    if (data is UpdateData.Required) {
                        composer.startReplaceGroup(453011746)
                        val message = data.message
                        // Using `or` rather than `||` runs both checks every time, so each
                        // consumes its slot and the slot layout is the same whether or not
                        // onAction changed.
                        val invalid = composer.changed(onAction) or composer.changedInstance(data)
                        var remembered = composer.rememberedValue()
                        // Empty marks a slot that has never been written. On the first pass, or
                        // when onAction or the data instance changes, a new handler that sends the
                        // required update's link is stored; otherwise the stored one is reused.
                        if (invalid || remembered === empty) {
                            remembered = StartScreenLambda2(onAction, data, 0)
                            composer.updateRememberedValue(remembered)
                        }
                        val onUpdate = remembered as Function0<*>
                        // Required replaces the navigation graph entirely: the update screen fills
                        // the whole area inside the padding and nothing else is composed.
                        `MediaType$Companion`.UpdateRequiredScreen(0, composer,
                            OffsetKt.padding(SizeKt.FillWholeMaxSize, values), message, onUpdate)
                        composer.end(false)
                    } else {
                        val companion = `Modifier$Companion`.`$$INSTANCE`
                        // Available keeps the navigation graph and composes the update dialog
                        // after it in the same group.
                        if (data is UpdateData.Available) {
                            composer.startReplaceGroup(453446056)
                            VpnnNavGraphKt.VpnnNavGraph(controller, startDestination,
                                OffsetKt.padding(companion, values), composer, 0)
                            val message = data.message
                            // The dismiss handler depends only on onAction, so a new Available
                            // data instance reuses it while the link handler below is rebuilt.
                            val changedAction = composer.changed(onAction)
                            var remembered = composer.rememberedValue()
                            if (changedAction || remembered === empty) {
                                // Variant 0 of StartScreenLambda3 sends
                                // SingleActivityAction.DismissStartUpdate.
                                remembered = StartScreenLambda3(onAction, 0)
                                composer.updateRememberedValue(remembered)
                            }
                            val onDismiss = remembered as Function0<*>
                            // onAction is checked a second time because each changed call compares
                            // against and updates its own slot; this slot guards the link handler.
                            val invalid = composer.changed(onAction) or composer.changedInstance(data)
                            var rememberedLink = composer.rememberedValue()
                            if (invalid || rememberedLink === empty) {
                                rememberedLink = StartScreenLambda2(onAction, data, 1)
                                composer.updateRememberedValue(rememberedLink)
                            }
                            `MediaType$Companion`.UpdateAvailableDialog(message, onDismiss,
                                rememberedLink as Function0<*>, composer, 0)
                            composer.end(false)
                        } else {
                            // Any data other than Required, Available or None opens and closes an
                            // empty group, then throws StartupException(0) out of invoke.
                            if (data !is UpdateData.None) {
                                composer.startReplaceGroup(2092822029)
                                composer.end(false)
                                throw StartupException(0)
                            }
                            // None shows only the navigation graph inside the padding, with no
                            // update UI.
                            composer.startReplaceGroup(454043705)
                            VpnnNavGraphKt.VpnnNavGraph(controller, startDestination,
                                OffsetKt.padding(companion, values), composer, 0)
                            composer.end(false)
                        }
                    }
                }
                return Unit
            }
            else -> {
                val url = first as String
                val webViews = second as SnapshotStateList<*>
                val loading = third as MutableState<*>
                val values = p1 as PaddingValues
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                // Same padding check as the start layout: 2 when unchanged, 4 when changed, unless
                // the caller already set those bits.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(values)) 4 else 2) else changed
                if ((dirty and 0x13) != 18 || !composer.skipping) {
                    // The box fills the whole area inside the padding and aligns children to the
                    // top start, so later children are drawn over earlier ones.
                    val modifier = OffsetKt.padding(SizeKt.FillWholeMaxSize, values)
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(`Alignment$Companion`.TopStart, false)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = Modifier_jvmKt.materializeModifier(composer, modifier)
                    val constructor = `ComposeUiNode$Companion`.Constructor
                    // Opens the box's layout node. It is created when inserting and reused on
                    // later passes; its measure policy, composition locals, key hash and modifier
                    // are written next, and end(true) near the end closes it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, measurePolicy, `ComposeUiNode$Companion`.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
                    val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                    // The key hash is written on insertion, or when the value in this slot differs
                    // from the current hash, so an unchanged node is not rewritten.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materialized, `ComposeUiNode$Companion`.SetModifier)
                    // The main view's factory is rebuilt only when url changes, and it captures
                    // the loading flag and the extra view list along with the URL.
                    val changedUrl = composer.changed(url)
                    var rememberedFactory = composer.rememberedValue()
                    val empty = `Composer$Companion`.Empty
                    if (changedUrl || rememberedFactory === empty) {
                        rememberedFactory = WebScreenLambda0(loading, url, webViews)
                        composer.updateRememberedValue(rememberedFactory)
                    }
                    val factory = rememberedFactory as Function1<*, *>
                    // url is checked again because this changed call owns a separate slot. The
                    // update callback is rebuilt on the same condition as the factory.
                    val changedUrlAgain = composer.changed(url)
                    var rememberedUpdate = composer.rememberedValue()
                    if (changedUrlAgain || rememberedUpdate === empty) {
                        rememberedUpdate = WebScreenLambda1(url, 0)
                        composer.updateRememberedValue(rememberedUpdate)
                    }
                    // The main view is the box's first child, so the extra views and the spinner
                    // composed after it are drawn above it.
                    AndroidView_androidKt.AndroidView(factory, null, rememberedUpdate as Function1<*, *>, composer, 0, 2)
                    composer.startReplaceGroup(-2057825335)
                    // Shows every additional web view (e.g. opened popups) over the main one.
                    val iterator = webViews.listIterator()
                    while (iterator.hasNext()) {
                        val view = iterator.next() as WebView
                        // Slots follow list position. If a different view object takes an index,
                        // for example index 0 after the first of two extras is removed,
                        // changedInstance rebuilds that position's factory from the new view.
                        val changedView = composer.changedInstance(view)
                        var rememberedView = composer.rememberedValue()
                        if (changedView || rememberedView === empty) {
                            rememberedView = `ForwardingFileSystem$$ExternalSyntheticLambda0`(7, view)
                            composer.updateRememberedValue(rememberedView)
                        }
                        // Each extra view fills the whole box and covers the main view.
                        AndroidView_androidKt.AndroidView(rememberedView as Function1<*, *>, SizeKt.FillWholeMaxSize, null,
                            composer, 48, 4)
                    }
                    composer.end(false)
                    // While the flag is true, a spinner is centred in the box. The else branch
                    // opens an empty group under another key, so the two states never share slots.
                    if (loading.value as Boolean) {
                        composer.startReplaceGroup(632124162)
                        val companion = `Modifier$Companion`.`$$INSTANCE`
                        val alignment = `Alignment$Companion`.Center
                        ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(
                            BoxScopeInstance.INSTANCE.align(companion, alignment), 0L, 0.0f, 0L, 0, composer, 0)
                    } else {
                        composer.startReplaceGroup(626131304)
                    }
                    composer.end(false)
                    // Closes the box node opened above, after all its children.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
