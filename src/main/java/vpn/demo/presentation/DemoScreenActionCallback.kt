package vpn.demo.presentation

import kotlin.random.Random
import online.calsarex.client.android.profile.ProfileAction.ConfirmProtocolChange
import online.calsarex.client.android.profile.ProfileAction.DismissProtocolChange
import online.calsarex.client.android.profile.ProfileAction.LogoutConfirmed
import online.calsarex.client.android.requestdeleted.presentation.RequestDeletedAction.Confirm
import online.calsarex.client.android.requestdeleted.presentation.RequestDeletedAction.OpenKeyBot
import online.calsarex.client.android.support.SupportAction.BackAction
import online.calsarex.client.android.support.SupportAction.NavigateToChangeServer
import online.calsarex.client.android.support.SupportAction.OpenChatwoot
import online.calsarex.client.android.support.SupportAction.OpenQRCode
import online.calsarex.client.android.support.SupportAction.RequestSupport
import online.calsarex.client.android.support.presentation.upsale.SupportUpsaleAction.BackAction as UpsaleBackAction
import online.calsarex.client.android.support.presentation.upsale.SupportUpsaleAction.BuySubscription
import online.calsarex.client.android.support.presentation.upsale.SupportUpsaleAction.OpenQuestions

/** Shared click callback: [variant] selects which fixed action is passed to [function]. */
class DemoScreenActionCallback(
    private val variant: Int,
    private val function: (Any) -> Unit,
) : () -> Unit {

    /**
     * Each call hands exactly one action to function and returns nothing, so an instance can stand
     * in wherever a no-argument lambda is expected.
     */
    override fun invoke() {
        when (variant) {
            1 -> function(LogoutConfirmed)
            2 -> function(ConfirmProtocolChange)
            3 -> function(DismissProtocolChange)
            4 -> function(Confirm)
            5 -> function(OpenKeyBot)
            // Unlike the other branches, id 0 builds a new ButtonAction on every call with a fresh
            // Random.nextInt() value, which may be any Int, negative included, so repeated clicks
            // usually carry different numbers.
            0 -> function(DemoAction.ButtonAction(Random.nextInt()))
            6 -> function(RequestSupport)
            7 -> function(NavigateToChangeServer)

            // Several ids share one action: 6 and 8 both send RequestSupport, while 9, 10 and 13
            // to 15 all send the support BackAction.
            8 -> function(RequestSupport)
            9 -> function(BackAction)
            10 -> function(BackAction)

            11 -> function(OpenChatwoot)
            12 -> function(OpenChatwoot)
            13 -> function(BackAction)
            14 -> function(BackAction)
            15 -> function(BackAction)
            16 -> function(OpenQRCode)
            // Ids 17 to 21 send upsale actions, and 20 and 21 repeat 17 and 18.
            17 -> function(BuySubscription)
            18 -> function(OpenQuestions)
            // UpsaleBackAction is the upsale BackAction, renamed on import to keep it apart from
            // the support one; the else branch sends it too for any unlisted id, such as -1 or 22,
            // so no id goes unhandled.
            19 -> function(UpsaleBackAction)
            20 -> function(BuySubscription)
            21 -> function(OpenQuestions)
            else -> function(UpsaleBackAction)
        }
    }
}
