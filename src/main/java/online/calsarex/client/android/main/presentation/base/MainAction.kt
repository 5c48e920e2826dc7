package online.calsarex.client.android.main.presentation.base

import online.calsarex.client.android.main.presentation.model.CountryVO

/**
 * What the main screens send to their view model. The actions without data are objects: every use
 * of one is the same instance.
 */
sealed class MainAction {
    data object OnStart : MainAction()

    data object OnConnectButtonClick : MainAction()

    data object NavigateToPayment : MainAction()

    data object NavigateToSupport : MainAction()

    data object ShowExitDialog : MainAction()

    data object CloseExitDialog : MainAction()

    data object LogOut : MainAction()

    data object OpenTgChannel : MainAction()

    data object OpenKeyBot : MainAction()

    data object ToggleLanguage : MainAction()

    data class SelectProxyType(
        /**
         * The index is taken as given; no range check is made here.
         */
        val index: Int
    ) : MainAction()

    data class SelectCountry(val country: CountryVO) : MainAction()

    data object RequestFreeTime : MainAction()

    data object Reward : MainAction()

    data object OpenSwitchSheet : MainAction()

    data object CloseSwitchSheet : MainAction()

    data object SwitchToFree : MainAction()

    data object NavToPaymentFromSheet : MainAction()
}
