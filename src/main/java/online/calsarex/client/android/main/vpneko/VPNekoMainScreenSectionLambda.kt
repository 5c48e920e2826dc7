/*
 * Renders one of two main-screen sections in Compose from the captured state: selector 0 draws the
 * header, and any other value draws the bottom bar. Click handlers are action callbacks that wrap
 * the captured handler. They are cached in the composer, so recompositions reuse them until the
 * handler changes. The bottom bar chooses subscription-expired, ads, subscription-info or
 * placeholder content, each in its own replace group.
 */
package online.calsarex.client.android.main.vpneko

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import online.calsarex.client.android.main.presentation.base.MainAction

internal class vpnekoMainScreenSectionLambda(
  private val  state: VPNekoMainScreenState,
  private val  function: (MainAction) -> Unit,
  private val variant: Int
) : (GapComposer, Int) -> Unit {
  override fun invoke(composer: GapComposer, changed: Int) {
    return when (variant) {
      0 -> {
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          // changed stores the handler in the next slot and reports whether it differs from last
          // time; rememberedValue reads the slot after it. These calls must keep the same order on
          // every composition, or the slots misalign.
          val supportChanged = composer.changed(function)
          var onSupportClick = composer.rememberedValue()
          // Composer.Empty means nothing has been cached yet, as on the first composition.
          // Selector 22 gives a callback that sends NavigateToSupport.
          if (supportChanged || onSupportClick === Composer.Empty) {
            onSupportClick = vpnekoMainScreenActionLambda(22, function)
            composer.updateRememberedValue(onSupportClick)
          }
          // The same check runs again for a second pair of slots; selector 23 sends
          // NavigateToProfile.
          val profileChanged = composer.changed(function)
          var onProfileClick = composer.rememberedValue()
          if (profileChanged || onProfileClick === Composer.Empty) {
            onProfileClick = vpnekoMainScreenActionLambda(23, function)
            composer.updateRememberedValue(onProfileClick)
          }
          Header(
            state.appVersionLabel,
            state.connectionState,
            onSupportClick as () -> Unit,
            onProfileClick as () -> Unit,
            composer,
            0,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      else -> {
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          val subscriptionStatus = state.subscriptionStatus
          // The order of checks decides the bar. EXPIRED wins even if the data has not loaded. A
          // GUEST with showAdsBottomBar false fails both later tests and gets the placeholder, as
          // does a non-guest whose subscription data has not loaded.
          if (subscriptionStatus == VPNekoMainScreenState.SubscriptionStatus.EXPIRED) {
            // Each branch opens a group with its own key and closes it with end. Switching
            // branches then replaces that group's slots instead of reading values cached by
            // another branch.
            composer.startReplaceGroup(-987563352)
            val clickChanged = composer.changed(function)
            var onClick = composer.rememberedValue()
            if (clickChanged || onClick === Composer.Empty) {
              // Selectors 25, 26 and 27 all send NavigateToPayment, so every clickable bar leads
              // to payment.
              onClick = vpnekoMainScreenActionLambda(25, function)
              composer.updateRememberedValue(onClick)
            }
            SubscriptionExpiredBottomBar(
              0,
              composer,
              Modifier.padding(top = 8.dp, bottom = 24.dp).height(44.dp),
              onClick as () -> Unit,
            )
            composer.end(false)
          } else if (subscriptionStatus == VPNekoMainScreenState.SubscriptionStatus.GUEST && state.showAdsBottomBar) {
            composer.startReplaceGroup(-987549877)
            val adsTimer = state.adsTimer
            val clickChanged = composer.changed(function)
            var onClick = composer.rememberedValue()
            if (clickChanged || onClick === Composer.Empty) {
              onClick = vpnekoMainScreenActionLambda(26, function)
              composer.updateRememberedValue(onClick)
            }
            AdsBottomBar(
              0,
              composer,
              Modifier.padding(top = 8.dp, bottom = 24.dp).height(44.dp),
              adsTimer,
              onClick as () -> Unit,
            )
            composer.end(false)
          } else if (subscriptionStatus != VPNekoMainScreenState.SubscriptionStatus.GUEST && state.subscriptionDataLoaded) {
            composer.startReplaceGroup(-987535006)
            val subscriptionDaysLeft = state.subscriptionDaysLeft
            val subscriptionExpireDateLabel = state.subscriptionExpireDateLabel
            val clickChanged = composer.changed(function)
            var onClick = composer.rememberedValue()
            if (clickChanged || onClick === Composer.Empty) {
              onClick = vpnekoMainScreenActionLambda(27, function)
              composer.updateRememberedValue(onClick)
            }
            VPNekoSubscription(
              subscriptionDaysLeft,
              subscriptionExpireDateLabel,
              onClick as () -> Unit,
              Modifier.padding(top = 8.dp, bottom = 24.dp).height(44.dp),
              composer,
              0,
            )
            composer.end(false)
          } else {
            composer.startReplaceGroup(-987520081)
            // The placeholder takes no click handler, so this branch caches nothing.
            BottomPlaceholder(0, composer)
            composer.end(false)
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
  }
}
