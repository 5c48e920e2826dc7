/*
 * Shared view-model logic for a VPN main screen. It mirrors the tunnel manager's state into a
 * StateFlow of a subclass-defined state type, and turns user actions into navigation, one-off
 * events or tunnel changes. Connecting reads the current tunnel state; when it is down, the code
 * marks the UI as toggling, takes the guest or the account path, checks the account status,
 * fetches a config, starts the foreground service, stores the peer address and raises the tunnel.
 * Subclasses supply the initial state, the start and init hooks, and an optional list sync.
 */
package online.calsarex.client.android.main.presentation.base

import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import online.calsarex.client.android.changeserver.domain.UseCase
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.FeatureFlagsManager
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.core.updateEvent
import online.calsarex.client.android.main.domain.MainUseCase
import online.calsarex.client.android.main.domain.Status
import online.calsarex.client.android.main.navigation.ExitDialogDestination
import online.calsarex.client.android.main.presentation.model.CountryVO
import online.calsarex.client.android.navigation.KeyRebindGraph
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.NavigateBack
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.navigation.TgBotDestination
import online.calsarex.client.android.navigation.TgChannelDestination
import online.calsarex.client.android.network.ErrorReason
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.payment.navigation.PaymentDestination
import online.calsarex.client.android.support.PeerAddress
import online.calsarex.client.android.tunnel.ConnectionService
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.util.ContextUtils

import ulta.android.client.R

import vpn.base.navigation.VpnnDestinations
import vpn.core.tunnel.VpnConfig
import vpn.core.tunnel.VpnTunnelState

/**
 * The self-referential bound lets the state setters return the concrete subclass type S, so
 * updates keep that type.
 */
abstract class BaseMainViewModel<S : BaseMainState<S>>(
    routeNavigator: RouteNavigator,
    val useCase: MainUseCase,
    val guestRoleUseCase: GuestRoleUseCase,
    changeServerUseCase: UseCase,
    val tunnelManager: TunnelManager,
    val ctxUtils: ContextUtils,
    val featureFlagsManager: FeatureFlagsManager,
    val remoteConfig: RemoteConfigRepository,
) : ViewModel() {

    /**
     * Seeded from initialState() while the base class is being constructed.
     */
    val _uiState = MutableStateFlow(initialState())
    val uiState = _uiState.asStateFlow()

    /**
     * Created with no replay, so a collector that subscribes late does not receive events emitted
     * earlier.
     */
    val _events = MutableSharedFlow<Event>()
    val events = _events.asSharedFlow()

    abstract val routeNavigator: RouteNavigator

    abstract fun initialState(): S

    abstract fun onStart()

    abstract fun onInit()

    /**
     * By default returns the state unchanged. Because it runs inside MutableStateFlow.update, it
     * may be invoked more than once if a concurrent update forces a retry.
     */
    open suspend fun syncVpnListToggleIfSupported(state: S): S = state

    fun navigateTo(destination: VpnnDestinations) {
        viewModelScope.launch {
            routeNavigator.navigateToRoute(destination)
        }
    }

    init {
        viewModelScope.launch {
            // Collects for the lifetime of viewModelScope, and each tunnel emission overwrites
            // only the tunnel part of the current state.
            tunnelManager.tunnelState.collect { tunnelState ->
                _uiState.update { it.setTunnelState(tunnelState) }
            }
        }
        onInit()
    }

    /**
     * A connect click from here always uses the default country code; actions not listed fall
     * through to the no-op branch.
     */
    open fun onAction(action: MainAction) {
        when (action) {
            is MainAction.OnConnectButtonClick -> onConnectButtonClick(
                countryCode = CountryVO.DEFAULT.code,
            )

            is MainAction.OnStart -> onStart()
            is MainAction.NavigateToPayment -> navigateTo(PaymentDestination)
            is MainAction.ShowExitDialog -> navigateTo(ExitDialogDestination.INSTANCE)
            is MainAction.CloseExitDialog -> navigateTo(NavigateBack.INSTANCE)
            is MainAction.OpenTgChannel -> {
                // On TV the channel opens as an in-app route built from the remote-config value;
                // elsewhere an event is emitted for the UI layer to handle.
                if (ctxUtils.isTv()) {
                    routeNavigator.navigateToRoute(TgChannelDestination(remoteConfig.getTgChannel()))
                } else {
                    viewModelScope.launch {
                        _events.updateEvent(Event.OpenTgChannel)
                    }
                }
            }

            is MainAction.OpenKeyBot -> {
                if (ctxUtils.isTv()) {
                    // On TV the bot route gets the remote-config value and an empty second
                    // argument; other devices get an event instead.
                    routeNavigator.navigateToRoute(TgBotDestination(remoteConfig.getTgBot(), ""))
                } else {
                    viewModelScope.launch {
                        _events.updateEvent(Event.OpenKeyBot)
                    }
                }
            }

            is MainAction.LogOut -> {
                // The tunnel is brought down before the login data is cleared, and only then does
                // the user reach the login graph.
                viewModelScope.launch {
                    tunnelManager.setState(state = VpnTunnelState.DOWN, config = null)
                    useCase.repo.clearLoginData()
                    routeNavigator.navigateToRoute(LoginGraph.INSTANCE)
                }
            }

            else -> Unit
        }
    }

    fun onConnectButtonClick(countryCode: String) {
        // A snapshot read: any state other than DOWN, including intermediate ones, takes the
        // teardown branch at the bottom.
        val tunnelStateVal = tunnelManager.tunnelState.value

        if (tunnelStateVal == VpnTunnelState.DOWN) {
            viewModelScope.launch(Dispatchers.IO) {
                // The TOGGLE state is set before any network call, so the UI reflects the pending
                // connect.
                _uiState.update {
                    syncVpnListToggleIfSupported(it).setConnectionState(ConnectionState.TOGGLE)
                }

                // Guest mode ignores the requested countryCode and connects with the default code
                // through the anonymous config.
                val guestMode = guestRoleUseCase.repo.isGuestMode()
                if (guestMode) {
                    startVpnService(
                        isAnonymousAuthType = true,
                        vpnCountryCode = CountryVO.DEFAULT.code,
                    )
                    return@launch
                }

                // Success with BLOCKED status, any error other than the key limit, and any other
                // result type all end in onConnectVpnFailure.
                when (val result = useCase.getAccountInfo()) {
                    is NetworkResult.Success -> {
                        val isBlocked = result.data.status == Status.BLOCKED

                        if (isBlocked) {
                            onConnectVpnFailure()
                        } else {
                            startVpnService(
                                isAnonymousAuthType = false,
                                vpnCountryCode = countryCode,
                            )
                        }
                    }

                    is NetworkResult.Error -> {
                        // When the key limit is exceeded, the user is sent to the rebind flow and
                        // the state is reset to DOWN, with no failure toast.
                        if (result.reason == ErrorReason.KEY_LIMIT_EXCEEDED) {
                            routeNavigator.navigateToRoute(KeyRebindGraph.INSTANCE)
                            _uiState.update {
                                it.setConnectionState(connectionState = ConnectionState.DOWN)
                            }
                        } else {
                            onConnectVpnFailure()
                        }
                    }

                    else -> onConnectVpnFailure()
                }
            }
        } else {
            tunnelManager.setState(state = VpnTunnelState.DOWN, config = null)
        }
    }

    /**
     * Resets the connection state and emits a toast; it is suspend because emitting the event may
     * suspend.
     */
    suspend fun onConnectVpnFailure() {
        _uiState.update { it.setConnectionState(connectionState = ConnectionState.DOWN) }
        _events.updateEvent(
            event = Event.Toast(messageRes = R.string.error_vpn_connection_failed),
        )
    }

    /**
     * Account users get a config for the requested country, and guests get the anonymous config. A
     * null result aborts with an invalid-config toast.
     */
    suspend fun startVpnService(isAnonymousAuthType: Boolean, vpnCountryCode: String) {
        val config = if (!isAnonymousAuthType) {
            useCase.updateConnectionConfig(vpnCountryCode)
        } else {
            useCase.getAnonymousConfig()
        }
        if (config == null) {
            _uiState.update { it.setConnectionState(connectionState = ConnectionState.DOWN) }
            _events.updateEvent(
                event = Event.Toast(messageRes = R.string.error_invalid_vpn_config),
            )
        } else {
            val ctx = ctxUtils.ctx
            // The foreground service is started before the tunnel is raised.
            ContextCompat.startForegroundService(ctx, Intent(ctx, ConnectionService::class.java))
            val cfg = config.toAwgQuickString()
            // Interface address and peer endpoint taken from the awg-quick text of the config
            val addressMatch = Regex("Address\\s*=\\s*([\\d.]+)").find(cfg)
            val endpointMatch = Regex("Endpoint\\s*=\\s*([\\d.:]+)").find(cfg)
            // A missing match leaves the value null, and it is stored as null in PeerAddress.
            val address = addressMatch?.groupValues?.get(1)
            val endpoint = endpointMatch?.groupValues?.get(1)
            useCase.repo.setLocalPeerAddress(PeerAddress(address, endpoint))
            val configRes = VpnConfig.Awg(config = config)
            // The tunnel is switched to UP last, after the service start and the peer-address
            // write.
            tunnelManager.setState(VpnTunnelState.UP, configRes)
        }
    }
}
