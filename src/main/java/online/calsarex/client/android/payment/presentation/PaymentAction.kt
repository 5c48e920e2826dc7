/*
 * The two taps the TV payment screen reports: confirm and close.
 */
package online.calsarex.client.android.payment.presentation

sealed interface PaymentAction {
    data object ConfirmPayment : PaymentAction

    data object Close : PaymentAction
}
