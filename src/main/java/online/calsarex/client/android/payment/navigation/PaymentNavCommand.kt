/*
 * Payment's own command, sent when login must replace the payment screen.
 */
package online.calsarex.client.android.payment.navigation

import online.calsarex.client.android.navigation.NavCommand

sealed class PaymentNavCommand : NavCommand() {
    data object NavigateToLogin : PaymentNavCommand()
}
