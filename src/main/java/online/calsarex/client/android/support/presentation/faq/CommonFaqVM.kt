/*
 * Drives the support FAQ screen by exposing one CommonFaqScreenState flow that two independent IO
 * coroutines, started at construction, fill in. The first sets the tunnel state to DOWN, then
 * decides whether the change-server and support options appear. The second loads the FAQ
 * description and categories. Each writes through update with copy and touches only its own
 * fields, so they can finish in either order without erasing each other's result. onAction turns
 * support actions into navigator routes.
 */
package online.calsarex.client.android.support.presentation.faq

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.remoteconfig.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import online.calsarex.client.android.changeserver.navigation.ChangeServerDestination
import online.calsarex.client.android.core.FeatureFlagsManager
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.main.navigation.MainNavCommand
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.support.SupportAction
import online.calsarex.client.android.support.SupportUseCase
import online.calsarex.client.android.support.navigation.SupportDestination
import online.calsarex.client.android.support.navigation.SupportNavigator
import online.calsarex.client.android.support.navigation.SupportTVDestination
import online.calsarex.client.android.support.navigation.SupportWebDestination
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.util.ContextUtils
import vpn.core.tunnel.VpnTunnelState

class CommonFaqVM(
    val routeNavigator: SupportNavigator,
    private val supportUseCase: SupportUseCase,
    private val guestRoleUseCase: GuestRoleUseCase,
    private val featureFlagsManager: FeatureFlagsManager,
    repository: RemoteConfigRepository,
    private val tunnelManager: TunnelManager,
    private val contextUtils: ContextUtils,
) : ViewModel() {

    // Remote value is in seconds
    private val checkTimeout = repository.remoteConfig["check_change_server_timeout_sec"].asLong() * 1000

    /**
     * Starts with an empty description, no categories and both flags false, so both options stay
     * hidden until the first coroutine finishes.
     */
    private val _uiState = MutableStateFlow(CommonFaqScreenState("", emptyList(), false, false))
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // This runs first in the same coroutine, so it always happens before the feature
            // checks below.
            tunnelManager.setState(VpnTunnelState.DOWN, null)
            // When this flag is false, && short-circuits, so there is no network wait and no timed
            // check.
            val isChangeServerEnabled = featureFlagsManager.config.getBoolean("is_change_server_enabled")
            // Once the device is online again, check-change-server decides the button. The wait
            // and check are bounded by checkTimeout in milliseconds, so a remote value of 15 gives
            // 15000. On timeout the button stays hidden and showAnonymous is still set below.
            val isChangeServerAvailable = isChangeServerEnabled && withTimeoutOrNull(checkTimeout) {
                contextUtils.waitForNetwork()
                // withTimeoutOrNull returns null on timeout, and the trailing == true turns that
                // null, like any non-true result, into false.
                supportUseCase.isChangeServerAvailable()
            } == true

            val isGuestMode = guestRoleUseCase.repo.isGuestMode()
            // Guests see the anonymous option only when anonymous support is enabled
            val showAnonymous = !isGuestMode || featureFlagsManager.config.getBoolean("is_anonymous_mode_support_enabled")
            // Only the two flags are copied in, leaving description and faqList as the other
            // coroutine set them.
            _uiState.update { it.copy(isChangeServerAvailable = isChangeServerAvailable, isSupportAvailable = showAnonymous) }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // If getFaqConfig returns null, nothing is updated and the screen keeps an empty
            // description and list.
            supportUseCase.getFaqConfig()?.let { faqConfig ->
                _uiState.update { state ->
                    state.copy(
                        description = faqConfig.mainDescription,
                        faqList = faqConfig.topics.map {
                            // Each topic becomes one category whose questions are copied into a
                            // new ArrayList, and a question with null text gets an empty comment.
                            CommonFaqScreenState.FaqCategory(
                                title = it.title,
                                items = it.questions.mapTo(ArrayList()) { q ->
                                    CommonFaqScreenState.FaqItem(
                                        id = q.id,
                                        label = q.title,
                                        comment = q.text ?: "",
                                        link = q.link
                                    )
                                }
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * The Job lives in viewModelScope, so a pending navigation is cancelled when the view model is
     * cleared.
     */
    fun navigate(command: NavCommand): Job = viewModelScope.launch {
        routeNavigator.navigate(command)
    }

    fun onAction(action: SupportAction) {
        // Any action not matched below, whatever its type, navigates back.
        when (action) {
            SupportAction.NavigateToChangeServer -> routeNavigator.navigateToRoute(ChangeServerDestination)
            // On a TV device the TV support route is chosen instead of the regular one.
            SupportAction.RequestSupport ->
                routeNavigator.navigateToRoute(if (contextUtils.isTv()) SupportTVDestination else SupportDestination)
            is SupportAction.OpenSupportWebScreen -> routeNavigator.navigateToRoute(SupportWebDestination(action.url))
            else -> navigate(MainNavCommand.Back)
        }
    }
}
