package online.calsarex.client.android.main.navigation

import online.calsarex.client.android.navigation.NavCommand

/**
 * Commands of the main graph, sent by MainNavigator. Abstract, so other features (support) can add
 * their own.
 */
abstract class MainNavCommand : NavCommand() {
    data object Back : MainNavCommand()

    data object LogOut : MainNavCommand()

    data object NavToPayment : MainNavCommand()

    data object NavigateToProfile : MainNavCommand()

    data object OpenChangeServerDialog : MainNavCommand()

    data object OpenDailyLimitBanner : MainNavCommand()

    data object OpenExitDialog : MainNavCommand()

    data object OpenPremiumAd : MainNavCommand()

    data object OpenPremiumAppliedNotification : MainNavCommand()

    data object OpenSubscriptionExpiredBanner : MainNavCommand()
}
