/*
 * Builds the app's Compose navigation tree. VpnnNavGraph hands a controller and a start route to
 * NavHost, whose builder, mainRoot, registers nested graphs for main, login, onboarding, payment,
 * key rebind, profile and support, then an update screen and two dialogs at the root. Each nested
 * graph resolves its feature navigator from Koin once, while the graph is built, and passes it
 * with the shared controller to its route composables. The extension functions at the end are how
 * other code reaches the support graph, the update screen or the two dialogs.
 */
package online.calsarex.client.android.navigation

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.context.GlobalContext
import org.koin.java.KoinJavaComponent.inject
import online.calsarex.client.android.keyrebind.navigation.KeyRebindDestination
import online.calsarex.client.android.keyrebind.navigation.KeyRebindNavigator
import online.calsarex.client.android.keyrebind.navigation.KeyRebindRoute
import online.calsarex.client.android.login.EnterMagicCodeDestination
import online.calsarex.client.android.login.EnterMagicCodeRoute
import online.calsarex.client.android.login.LoginNavigator
import online.calsarex.client.android.login.startDestination as loginStartDestination
import online.calsarex.client.android.main.CommonMainViewModel
import online.calsarex.client.android.main.navigation.ExitDialogDestination
import online.calsarex.client.android.main.navigation.MainDestination
import online.calsarex.client.android.main.navigation.MainNavigator
import online.calsarex.client.android.main.navigation.MainRoute
import online.calsarex.client.android.main.presentation.screen.LogoutDialog
import online.calsarex.client.android.onboarding.OnboardingMagicDestination
import online.calsarex.client.android.onboarding.OnboardingMagicRoute
import online.calsarex.client.android.onboarding.OnboardingNavigator
import online.calsarex.client.android.onboarding.startDestination as onboardingStartDestination
import online.calsarex.client.android.payment.navigation.PaymentDestination
import online.calsarex.client.android.payment.navigation.PaymentNavigator
import online.calsarex.client.android.payment.navigation.PaymentRoute
import online.calsarex.client.android.profile.ProfileDestination
import online.calsarex.client.android.profile.ProfileNavigator
import online.calsarex.client.android.profile.ProfileRoute
import online.calsarex.client.android.support.navigation.SupportDestination
import online.calsarex.client.android.support.navigation.SupportFeatureDestination
import online.calsarex.client.android.support.navigation.SupportFeatureRoute
import online.calsarex.client.android.support.navigation.SupportNavigator
import online.calsarex.client.android.support.navigation.SupportRoute
import online.calsarex.client.android.support.navigation.SupportTVDestination
import online.calsarex.client.android.support.navigation.SupportTVRoute
import online.calsarex.client.android.support.navigation.SupportWebDestination
import online.calsarex.client.android.support.navigation.SupportWebRoute
import online.calsarex.client.android.uikit.view.TgBotDialog
import online.calsarex.client.android.uikit.view.TgChannelDialog
import vpn.base.navigation.VpnnDestinations

/**
 * startDestination must match a route that mainRoot registers at the root, such as one of the
 * graph objects, or NavHost cannot build its start entry.
 */
@Composable
fun VpnnNavGraph(
    navController: NavHostController,
    startDestination: VpnnDestinations,
    modifier: Modifier,
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
        builder = { mainRoot(navController) }
    )
}

private fun NavGraphBuilder.mainRoot(navController: NavHostController) {
    // Reading .value on the Lazy from KoinJavaComponent.inject resolves the navigator at once,
    // during graph building rather than per recomposition, so every screen in this graph gets the
    // same instance.
    navigation<MainGraph>(startDestination = MainDestination.INSTANCE) {
        val mainNavigator: MainNavigator = inject<MainNavigator>(MainNavigator::class.java).value
        composable<MainDestination> {
            MainRoute(navController = navController, navigator = mainNavigator)
        }
        dialog<ExitDialogDestination>(dialogProperties = dialogProperties()) {
            // The dialog is scoped to the entry beneath it, so it shares CommonMainViewModel with
            // that screen. It must be opened on top of another entry, or the non-null assertion
            // throws.
            val mainBackStackEntry = navController.previousBackStackEntry!!
            val viewModel = koinViewModel<CommonMainViewModel>(viewModelStoreOwner = mainBackStackEntry)
            LogoutDialog(onAction = viewModel::onAction)
        }
        changeServerGraph(navController)
    }
    navigation<LoginGraph>(startDestination = loginStartDestination) {
        val loginNavigator: LoginNavigator = inject<LoginNavigator>(LoginNavigator::class.java).value
        composable<EnterMagicCodeDestination> {
            EnterMagicCodeRoute(navController = navController, navigator = loginNavigator)
        }
    }
    navigation<OnboardingGraph>(startDestination = onboardingStartDestination) {
        val onboardingNavigator: OnboardingNavigator =
            inject<OnboardingNavigator>(OnboardingNavigator::class.java).value
        composable<OnboardingMagicDestination> {
            OnboardingMagicRoute(navController = navController, navigator = onboardingNavigator)
        }
    }
    navigation<PaymentGraph>(startDestination = PaymentDestination) {
        val paymentNavigator: PaymentNavigator = inject<PaymentNavigator>(PaymentNavigator::class.java).value
        composable<PaymentDestination> {
            PaymentRoute(navController = navController, navigator = paymentNavigator)
        }
    }
    navigation<KeyRebindGraph>(startDestination = KeyRebindDestination.INSTANCE) {
        // This resolves eagerly from the global Koin context, the same timing as
        // inject(...).value. Koin must already be started when the graph is built.
        val keyRebindNavigator: KeyRebindNavigator = GlobalContext.get().get<KeyRebindNavigator>()
        composable<KeyRebindDestination> {
            KeyRebindRoute(navController = navController, navigator = keyRebindNavigator)
        }
    }
    navigation<ProfileGraph>(startDestination = ProfileDestination) {
        val profileNavigator: ProfileNavigator = inject<ProfileNavigator>(ProfileNavigator::class.java).value
        composable<ProfileDestination> {
            ProfileRoute()
        }
    }
    // The support graph opens at SupportFeatureDestination. The three routes that take a navigator
    // all share this one instance.
    navigation<SupportGraph>(startDestination = SupportFeatureDestination) {
        val supportNavigator: SupportNavigator = inject<SupportNavigator>(SupportNavigator::class.java).value
        composable<SupportFeatureDestination> {
            SupportFeatureRoute(navController = navController, navigator = supportNavigator)
        }
        composable<SupportDestination> {
            SupportRoute(navController = navController, navigator = supportNavigator)
        }
        composable<SupportTVDestination> {
            SupportTVRoute(navController = navController, navigator = supportNavigator)
        }
        composable<SupportWebDestination> {
            SupportWebRoute()
        }
    }
    changeServerGraph(navController)
    // The update screen sits at the root level, outside any nested graph. Its navigator comes from
    // koinInject, which resolves inside composition when the screen is shown, rather than while
    // the graph is built.
    composable<AppUpdateDestination> {
        val navigator: AppUpdateNavigator = koinInject()
        AppUpdateRoute(navigator)
    }
    // toRoute rebuilds the typed destination from the entry's arguments. Dismissing pops only this
    // dialog entry, so the screen below stays.
    dialog<TgChannelDestination>(dialogProperties = dialogProperties()) { backStackEntry ->
        val channel = backStackEntry.toRoute<TgChannelDestination>().channel
        TgChannelDialog(
            channel = channel,
            modifier = Modifier.width(500.dp).height(360.dp),
            onDismiss = navController::popBackStack
        )
    }
    dialog<TgBotDestination>(dialogProperties = dialogProperties()) { backStackEntry ->
        val bot = backStackEntry.toRoute<TgBotDestination>().bot
        // Each toRoute call decodes the same entry's arguments again. Both bot and payload come
        // from that one TgBotDestination.
        val payload = backStackEntry.toRoute<TgBotDestination>().payload
        TgBotDialog(
            bot = bot,
            payload = payload,
            modifier = Modifier.width(500.dp).height(360.dp),
            onDismiss = navController::popBackStack
        )
    }
}

/**
 * Every dialog destination here uses this same configuration: back press and taps outside both
 * close the window, and the platform default width is kept.
 */
private fun dialogProperties(): DialogProperties {
    return DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        usePlatformDefaultWidth = true,
    )
}

/**
 * Navigating to the graph object itself lands on that graph's start destination,
 * SupportFeatureDestination.
 */
fun NavHostController.navigateToSupport() {
    navigate(route = SupportGraph.INSTANCE)
}

fun NavHostController.navigateToUpdateScreen(
    updateLink: String,
) {
    // The update link travels as a route argument of AppUpdateDestination.
    navigate(route = AppUpdateDestination(updateLink)) {
        // graph.id is the root graph, and inclusive removes it too. For example, a stack of root,
        // MainGraph and MainDestination becomes just AppUpdateDestination, so back leaves the host
        // instead of returning to earlier screens.
        popUpTo(graph.id) {
            inclusive = true
        }
    }
}

fun NavHostController.openTgBotDialog(bot: String, payload: String) {
    // The dialog is pushed on top without popping anything, so the current screen stays on the
    // back stack and reappears when the dialog calls popBackStack.
    navigate(route = TgBotDestination(bot, payload))
}

/**
 * Same pattern as openTgBotDialog. The channel string becomes the only argument that
 * TgChannelDialog receives.
 */
fun NavHostController.openTgChannelDialog(channel: String) {
    navigate(route = TgChannelDestination(channel))
}
