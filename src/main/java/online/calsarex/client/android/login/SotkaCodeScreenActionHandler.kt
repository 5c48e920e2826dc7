/*
 * Maps a fixed case number to one action object from the login, VPNeko and main screens and hands
 * it to the callback given at construction. As a no-argument function it can be stored as a click
 * handler, and it holds no state beyond its two fields, so every call with the same number
 * delivers the same object.
 */
package online.calsarex.client.android.login

import online.calsarex.client.android.login.vpneko.EnterCodeAction as VPNekoEnterCodeAction
import online.calsarex.client.android.login.vpneko.EnterEmailAction as VPNekoEnterEmailAction
import online.calsarex.client.android.main.presentation.base.MainAction

internal class SotkaCodeScreenActionHandler(
    private val caseIndex: Int,
    private val action: (Any) -> Unit,
) : () -> Unit {

    override fun invoke() {
        // Actions reached from several case numbers are read once into locals; for example cases 5
        // and 6 both deliver EnterCodeAction.NavBack.
        val navBack = EnterCodeAction.NavBack
        val codeSupport = EnterCodeAction.OpenSupportFeature
        val emailSupport = EnterEmailAction.OpenSupportFeature
        val continueAsGuest = VPNekoEnterEmailAction.ContinueAsGuest
        val exitDialog = MainAction.ShowExitDialog
        val whitelistDismiss = MainAction.DismissWhitelistWarning
        val navSupport = MainAction.NavigateToSupport
        val navProfile = MainAction.NavigateToProfile

        // Any number outside 0..28, negatives included, falls to the else branch and delivers
        // NavigateToProfile, the same as case 22.
        val target: Any = when (caseIndex) {
            0 -> MagicCodeAction.OpenKeyBot
            1 -> QuickLoginAction.OpenTgChannel
            2 -> QuickLoginAction.NavToEmail
            3 -> QuickLoginAction.OpenSupportFeature
            4 -> codeSupport
            5 -> navBack
            6 -> navBack
            7 -> emailSupport
            8 -> EnterEmailAction.NavBack
            9 -> codeSupport
            10 -> EnterCodeAction.ChangeEmail
            11 -> emailSupport
            12 -> VPNekoEnterCodeAction.OpenSupport
            13 -> VPNekoEnterCodeAction.ChangeEmail
            14 -> continueAsGuest
            15 -> VPNekoEnterEmailAction.OpenSupport
            16 -> continueAsGuest
            17 -> exitDialog
            18 -> navSupport
            19 -> MainAction.OpenTgChannel
            20 -> MainAction.NavigateToPayment
            21 -> MainAction.ToggleLanguage
            22 -> navProfile
            23 -> MainAction.OnConnectButtonClick
            24 -> whitelistDismiss
            25 -> MainAction.OpenWhitelistArticle
            26 -> exitDialog
            27 -> whitelistDismiss
            28 -> navSupport
            else -> navProfile
        }

        // The callback receives the object typed as Any, so it has to tell the action types apart
        // itself.
        action(target)
    }
}
