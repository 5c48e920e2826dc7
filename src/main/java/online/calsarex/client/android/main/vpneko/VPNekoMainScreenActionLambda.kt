/*
 * Turns a fixed integer selector into a no-argument callback that passes one MainAction to the
 * stored handler. Composables can then build click handlers as plain objects and cache them. The
 * selector is fixed when the object is built, so every call sends the same action.
 */
package online.calsarex.client.android.main.vpneko

import online.calsarex.client.android.main.presentation.base.MainAction

internal class vpnekoMainScreenActionLambda(private val variant: Int, private val function: (MainAction) -> Unit) : () -> Unit {
  override fun invoke() {
    // Several selectors send the same action; for example, 2, 8, 20 and 24 all send
    // OnConnectButtonClick. Any selector outside 0 to 28, negatives included, falls through to
    // AcceptPolicies.
    return when (variant) {
      0 -> function(MainAction.Reward)
      1 -> function(MainAction.NavigateToSupport)
      2 -> function(MainAction.OnConnectButtonClick)
      3 -> function(MainAction.OpenKeyBot)
      4 -> function(MainAction.DismissWhitelistWarning)
      5 -> function(MainAction.OpenWhitelistArticle)
      6 -> function(MainAction.ToggleLanguage)
      7 -> function(MainAction.NavigateToProfile)
      8 -> function(MainAction.OnConnectButtonClick)
      9 -> function(MainAction.ShowExitDialog)
      10 -> function(MainAction.DismissWhitelistWarning)
      11 -> function(MainAction.ShowExitDialog)
      12 -> function(MainAction.NavigateToSupport)
      13 -> function(MainAction.NavigateToSupport)
      14 -> function(MainAction.OpenWhitelistArticle)
      // Selectors 15, 16 and 25 to 28 all send NavigateToPayment; the section lambda's bottom bars
      // use 25, 26 and 27.
      15 -> function(MainAction.NavigateToPayment)
      16 -> function(MainAction.NavigateToPayment)
      17 -> function(MainAction.OpenTgChannel)
      18 -> function(MainAction.ToggleLanguage)
      19 -> function(MainAction.NavigateToProfile)
      20 -> function(MainAction.OnConnectButtonClick)
      21 -> function(MainAction.OpenTgChannel)
      22 -> function(MainAction.NavigateToSupport)
      23 -> function(MainAction.NavigateToProfile)
      24 -> function(MainAction.OnConnectButtonClick)
      25 -> function(MainAction.NavigateToPayment)
      26 -> function(MainAction.NavigateToPayment)
      27 -> function(MainAction.NavigateToPayment)
      28 -> function(MainAction.NavigateToPayment)
      else -> function(MainAction.AcceptPolicies)
    }
  }
}
