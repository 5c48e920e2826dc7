/*
 * Keeps profile screen state in a MutableStateFlow and fills it from two coroutines started in
 * init on viewModelScope. One mirrors the guest flag from guestRoleUseCase, and the other loads
 * the menu items once on the IO dispatcher. Each coroutine copies only its own field inside
 * update, so neither overwrites the other's result, whichever finishes first.
 */
package online.calsarex.client.android.profile.peremen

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

class PeremenProfileVM(
  profileNavigator: ProfileNavigator,
  tunnelManager: TunnelManager,
  private val mainUseCase: MainUseCase,
  private val guestRoleUseCase: GuestRoleUseCase,
  remoteConfigRepository: RemoteConfigRepository,
  private val profileMenuItemsProvider: ProfileMenuItemsProvider,
  contextUtils: ContextUtils,
) : ViewModel() {

  /**
   * Starts as a default CommonProfileScreenState until the coroutines below fill in isGuest and
   * menuItems.
   */
  private val _uiState = MutableStateFlow(
    CommonProfileScreenState()
  )

  init {
    val uiState = _uiState.asStateFlow()
    val _actions = MutableSharedFlow<Unit>()
    val actions = _actions.asSharedFlow()

    // Keeps the guest flag in the screen state up to date
    viewModelScope.launch {
      // collect suspends for as long as viewModelScope lives, so it stops only when the ViewModel
      // is cleared.
      guestRoleUseCase.isGuest.collect { isGuest ->
        _uiState.update { it.copy(isGuest = isGuest) }
      }
    }
    // getMenuItems runs off the main thread here. update retries its compare-and-set, so this
    // write does not race the guest collector.
    viewModelScope.launch(Dispatchers.IO) {
      val menuItems = profileMenuItemsProvider.getMenuItems()
      _uiState.update { it.copy(menuItems = menuItems) }
    }
  }

}
