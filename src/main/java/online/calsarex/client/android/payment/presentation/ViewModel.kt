/*
 * Backs the payment screen: on creation it sends guests to login, and otherwise fills the UI state
 * with the account's payment link and a TV flag. Every user action navigates back.
 */
package online.calsarex.client.android.payment.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.main.navigation.MainNavCommand
import online.calsarex.client.android.payment.domain.UseCase
import online.calsarex.client.android.payment.navigation.PaymentNavCommand
import online.calsarex.client.android.payment.navigation.PaymentNavigator
import online.calsarex.client.android.util.ContextUtils

class ViewModel(
    val routeNavigator: PaymentNavigator,
    val ctxUtils: ContextUtils,
    private val useCase: UseCase,
    private val guestRoleUseCase: GuestRoleUseCase,
): androidx.lifecycle.ViewModel() {
    /**
     * Starts with an empty url and isTv false, which is what the screen sees until the launched
     * coroutine updates it.
     */
    private val _uiState = MutableStateFlow(UiState("", false))
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Guests cannot pay, send them to login instead
            if (guestRoleUseCase.repo.isGuestMode()) {
                routeNavigator.sendNavigationCommand(PaymentNavCommand.NavigateToLogin)
                // Returning here skips the account lookup, so a guest's state keeps its empty url.
                return@launch
            }
            _uiState.update {
                // Setting both fields in one update means collectors never see the link without
                // the TV flag.
                it.copy(url = useCase.getAccountInfo().paymentLink, isTv = ctxUtils.isTv())
            }
        }
    }

    // Both leave for the screen below; the main screen loads the account again when it starts.
    fun onAction(action: PaymentAction) {
        // The action's value is ignored, so every action sends the same Back command.
        routeNavigator.sendNavigationCommand(MainNavCommand.Back)
    }
}
