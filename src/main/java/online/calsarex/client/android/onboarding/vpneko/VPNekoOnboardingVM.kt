/*
 * Exposes the onboarding page list as read-only state, starting from a one-page list built when
 * the view model is created.
 */
package online.calsarex.client.android.onboarding.vpneko

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.onboarding.vpneko.VPNekoOnboardingScreenState.VPNekoOnboardingScreenItem

class VPNekoOnboardingVM(
    navigator: RouteNavigator,
    repository: DataStoreRepository,
) : ViewModel() {

    /**
     * The mutable flow stays private, so only this view model can replace the page list.
     */
    private val _uiState = MutableStateFlow(
        VPNekoOnboardingScreenState(
            screens = listOf(
                VPNekoOnboardingScreenItem(
                    imageRes = 0,
                    titleRes = 0,
                    messageRes = 0,
                ),
            )
        )
    )
    /**
     * This is a read-only view of the same flow, so every change to _uiState reaches all
     * collectors.
     */
    val uiState = _uiState.asStateFlow()

    init {
        // The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            _uiState.emit(_uiState.value)
        }
    }
}
