/*
 * Wraps one call to one of six composables as a (Composer, Int) -> Unit, keeping its arguments in
 * untyped fields so that the same object can run the call again with a new Composer. The variant,
 * fixed at construction, picks the composable. invoke casts first and second to that composable's
 * parameter types and passes modifier and composer through. The secondary constructor takes a
 * no-argument callback and stores it as second, so only branches that cast second to () -> Unit
 * should be built through it.
 */
package online.calsarex.client.android.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import online.calsarex.client.android.changeserver.presentation.Screen
import online.calsarex.client.android.changeserver.presentation.UiState
import online.calsarex.client.android.main.Event
import online.calsarex.client.android.navigation.VpnnDestinations
import online.calsarex.client.android.navigation.VpnnNavGraph
import online.calsarex.client.android.payment.presentation.QrScreen
import online.calsarex.client.android.support.SupportDialog
import online.calsarex.client.android.uikit.view.TgChannelDialog

// Повторно вызывает экран с сохранёнными аргументами при рекомпозиции
internal class ScreenListLambda(
    val first: Any?,
    val second: Any?,
    val modifier: Modifier,
    changed: Int,
    val variant: Int,
) : (Composer, Int) -> Unit {

    /**
     * Only the order of the arguments changes here; the callback becomes second and changed is
     * passed on but not stored.
     */
    constructor(first: Any?, modifier: Modifier, second: () -> Unit, changed: Int, variant: Int) :
        this(first, second, modifier, changed, variant)

    /**
     * The changed argument received here is not forwarded; every branch passes its own fixed flags
     * through updateChangedFlags instead.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // variant picks the screen to call. first and second must hold the types cast in that
        // branch, or invoke throws ClassCastException.
        when (variant) {
            0 -> {
                MagicCodeScreen(
                    first as Event,
                    second as (Any?) -> Unit,
                    modifier,
                    composer,
                    updateChangedFlags(1)
                )
            }
            // The UiState here is the changeserver one, a different type from the UiState used in
            // branches 3 and 4.
            1 -> {
                Screen(
                    first as UiState,
                    second as (Any?) -> Unit,
                    modifier,
                    composer,
                    updateChangedFlags(385)
                )
            }
            // Here second is a navigation destination rather than a callback.
            2 -> {
                VpnnNavGraph(
                    first as NavHostController,
                    second as VpnnDestinations,
                    modifier,
                    composer,
                    updateChangedFlags(1)
                )
            }
            3 -> {
                QrScreen(
                    first as online.calsarex.client.android.payment.presentation.UiState,
                    second as (Any?) -> Unit,
                    modifier,
                    composer,
                    updateChangedFlags(1)
                )
            }
            // SupportDialog and TgChannelDialog take modifier before the callback, while branches
            // 0 to 3 take it after second.
            4 -> {
                SupportDialog(
                    first as online.calsarex.client.android.support.UiState,
                    modifier,
                    second as () -> Unit,
                    composer,
                    updateChangedFlags(49)
                )
            }
            else -> {
                // Any variant outside 0 to 4 lands here, so first must be a String and second a
                // no-argument callback.
                TgChannelDialog(
                    first as String,
                    modifier,
                    second as () -> Unit,
                    composer,
                    updateChangedFlags(49)
                )
            }
        }
    }
}
