/*
 * Converts destination requests from the main screen into navigation commands and publishes them
 * through a state flow. navigateToRoute matches the requested destination against known singleton
 * objects and destination types. It picks either a main-specific MainNavCommand or a shared
 * NavCommand and writes it to navCommandFlow, where observers read the latest command.
 * Destinations that match no branch fall back to Idle, so an unknown route produces no navigation.
 */
package online.calsarex.client.android.main.navigation

import kotlinx.coroutines.flow.MutableStateFlow

import online.calsarex.client.android.changeserver.navigation.ChangeServerDestination
import online.calsarex.client.android.main.navigation.MainNavCommand.LogOut
import online.calsarex.client.android.main.navigation.MainNavCommand.NavToPayment
import online.calsarex.client.android.main.navigation.MainNavCommand.NavigateToProfile
import online.calsarex.client.android.main.navigation.MainNavCommand.OpenChangeServerDialog
import online.calsarex.client.android.main.navigation.MainNavCommand.OpenDailyLimitBanner
import online.calsarex.client.android.main.navigation.MainNavCommand.OpenExitDialog
import online.calsarex.client.android.main.navigation.MainNavCommand.OpenPremiumAd
import online.calsarex.client.android.main.navigation.MainNavCommand.OpenPremiumAppliedNotification
import online.calsarex.client.android.main.navigation.MainNavCommand.OpenSubscriptionExpiredBanner
import online.calsarex.client.android.navigation.AppUpdateDestination
import online.calsarex.client.android.navigation.KeyRebindGraph
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.NavCommand.Idle
import online.calsarex.client.android.navigation.NavigateBack
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.navigation.TgBotDestination
import online.calsarex.client.android.navigation.TgChannelDestination
import online.calsarex.client.android.payment.navigation.PaymentDestination
import online.calsarex.client.android.profile.ProfileDestination
import online.calsarex.client.android.support.navigation.SupportFeatureDestination

import vpn.base.navigation.VpnnDestinations

class MainNavigator : RouteNavigator {

    /**
     * Starts at Idle and keeps only the most recent command. Setting a value equal to the current
     * one does not re-emit, so the same command sent twice in a row reaches collectors once unless
     * the value changes in between.
     */
    override val navCommandFlow: MutableStateFlow<NavCommand?> = MutableStateFlow(value = Idle)
    override fun navigateToRoute(route: VpnnDestinations) {
        // Branches without is compare the route to a singleton by equality. Branches with is match
        // on type and copy that destination's fields into the command. For example,
        // TgBotDestination passes both bot and payload into OpenTgBot.
        val navCommand = when (route) {
            PaymentDestination -> NavToPayment
            LoginGraph.INSTANCE -> LogOut
            ExitDialogDestination.INSTANCE -> OpenExitDialog
            NavigateBack.INSTANCE -> MainNavCommand.Back

            is AppUpdateDestination -> NavCommand.AppUpdate(route.updateLink)
            is TgChannelDestination -> NavCommand.OpenTgChannel(route.channel)
            is TgBotDestination -> NavCommand.OpenTgBot(route.bot, route.payload)
            // The change-server, key-rebind and support destinations share one when expression
            // with the others, so adding a destination only needs a new branch here.
            ChangeServerDestination -> OpenChangeServerDialog

            KeyRebindGraph.INSTANCE -> NavCommand.KeyRebind

            // Each banner or notification destination gets its own MainNavCommand, so the screen
            // can tell them apart.
            MainPremiumAppliedNotificationDestination.INSTANCE -> OpenPremiumAppliedNotification
            MainPremiumAdDestination.INSTANCE -> OpenPremiumAd
            MainDailyLimitDestination.INSTANCE -> OpenDailyLimitBanner
            MainSubscriptionExpiredDestination.INSTANCE -> OpenSubscriptionExpiredBanner
            ProfileDestination -> NavigateToProfile
            SupportFeatureDestination -> NavCommand.NavigateToSupport
            else -> Idle
        }
        // Replaces any command still pending, so a collector that has not yet read the previous
        // command sees only this one.
        navCommandFlow.value = navCommand
    }
}
