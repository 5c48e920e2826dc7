/*
 * Keeps profile screen state in a MutableStateFlow and, in init, loads the menu items once on the
 * IO dispatcher inside viewModelScope. Nothing here writes isGuest, so it keeps the default from
 * CommonProfileScreenState.
 */
package online.calsarex.client.android.profile.vpneko

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.main.domain.MainUseCase
import online.calsarex.client.android.profile.CommonProfileScreenState
import online.calsarex.client.android.profile.ProfileMenuItemsProvider
import online.calsarex.client.android.profile.ProfileNavigator
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.util.ContextUtils

class VPNekoProfileVM(
  profileNavigator: ProfileNavigator,
  tunnelManager: TunnelManager,
  private val mainUseCase: MainUseCase,
  private val guestRoleUseCase: GuestRoleUseCase,
  remoteConfigRepository: RemoteConfigRepository,
  private val profileMenuItemsProvider: ProfileMenuItemsProvider,
  contextUtils: ContextUtils,
) : ViewModel() {

  /**
   * Holds the default CommonProfileScreenState until the menu items arrive. After that, only
   * menuItems has been changed.
   */
  private val _uiState = MutableStateFlow(
    CommonProfileScreenState()
  )

  init {
    val uiState = _uiState.asStateFlow()
    val _actions = MutableSharedFlow<Unit>()
    val actions = _actions.asSharedFlow()

    // Launched on IO so getMenuItems does not run on the main thread. The job is cancelled with
    // viewModelScope when the ViewModel is cleared.
    viewModelScope.launch(Dispatchers.IO) {
      val menuItems = profileMenuItemsProvider.getMenuItems()
      _uiState.update { it.copy(menuItems = menuItems) }
    }
  }

}
