/*
 * Maps a fixed integer selector to one action and sends it to a handler, like the main-screen
 * action callback. Here, though, the handler accepts Any, so main, onboarding, payment and profile
 * actions share one callback type. Each call sends the same action.
 */
package online.calsarex.client.android.main.vpneko

import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.onboarding.FirstAction
import online.calsarex.client.android.onboarding.MagicAction
import online.calsarex.client.android.onboarding.SecondAction
import online.calsarex.client.android.payment.presentation.PaymentAction
import online.calsarex.client.android.profile.ProfileAction

internal class vpnekoMainScreenNavigationLambda(private val variant: Int, private val function: (Any) -> Unit) : () -> Unit {
  override fun invoke() {
    // Only the selector decides the action's type, so the handler must tell actions apart at
    // runtime. Selectors 0–1 are MainAction, 2–12 are onboarding actions (FirstAction,
    // SecondAction, MagicAction), 13–21 are PaymentAction and 22–28 are ProfileAction. Anything
    // else, negatives included, sends OpenTelegram.
    return when (variant) {
      0 -> function(MainAction.DismissWhitelistWarning)
      1 -> function(MainAction.OpenWhitelistArticle)
      2 -> function(SecondAction.OpenTgChannel)
      3 -> function(MagicAction.NavToLogin)
      4 -> function(SecondAction.NavToLogin)
      5 -> function(FirstAction.OpenTgChannel)
      6 -> function(FirstAction.NavToNext)
      7 -> function(MagicAction.NavToLogin)
      8 -> function(MagicAction.OpenTgChannel)
      9 -> function(MagicAction.OpenKeyBot)
      10 -> function(FirstAction.FinishOnboarding)
      11 -> function(FirstAction.LoginAsGuest)
      12 -> function(FirstAction.FinishOnboarding)
      13 -> function(PaymentAction.OtherPayment)
      // ScreenOpened is sent by 14, 17 and 20, and Close by 15 and 19, so several selectors lead
      // to the same handling.
      14 -> function(PaymentAction.ScreenOpened)
      15 -> function(PaymentAction.Close)
      16 -> function(PaymentAction.Support)
      17 -> function(PaymentAction.ScreenOpened)
      18 -> function(PaymentAction.ConfirmPayment)
      19 -> function(PaymentAction.Close)
      20 -> function(PaymentAction.ScreenOpened)
      21 -> function(PaymentAction.WebPaymentClosed)
      22 -> function(ProfileAction.OnLoginItemClick)
      23 -> function(ProfileAction.OpenPayment)
      24 -> function(ProfileAction.LoginAsGuest)
      25 -> function(ProfileAction.LogoutDialogSkipped)
      26 -> function(ProfileAction.CopyReferralProgramLink)
      27 -> function(ProfileAction.ShareReferralProgram)
      28 -> function(ProfileAction.BackAction)
      else -> function(ProfileAction.OpenTelegram)
    }
  }
}
