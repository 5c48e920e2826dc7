/*
 * Parameterless click callback that maps its id to a support action and sends it to the handler.
 */
package online.calsarex.client.android.support.presentation.faq

import online.calsarex.client.android.support.SupportAction

class FaqSupportActionLambda(
    val actionHandler: (SupportAction) -> Unit,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        // Only id 0 requests support and id 4 opens the QR code; ids 1 to 3 and any other value
        // send BackAction.
        when (id) {
            0 -> {
                actionHandler(SupportAction.RequestSupport)
            }
            1 -> {
                actionHandler(SupportAction.BackAction)
            }
            2 -> {
                actionHandler(SupportAction.BackAction)
            }
            3 -> {
                actionHandler(SupportAction.BackAction)
            }
            4 -> {
                actionHandler(SupportAction.OpenQRCode)
            }
            else -> {
                actionHandler(SupportAction.BackAction)
            }
        }
    }
}
