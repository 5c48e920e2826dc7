/*
 * Renders the support contact buttons only when showContact is set. Telegram calls the given chat
 * callback, while email sends an OpenEmailClient action carrying the state's mailto URI.
 */
package online.calsarex.client.android.support.presentation.support

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import online.calsarex.client.android.support.SupportAction

class SupportContactContent(private val onChat: () -> Unit, private val onAction: (SupportAction) -> Unit, private val state: CommonSupportScreenState, private val showContact: Boolean) {
    @Composable
    operator fun invoke() {
        // Contact buttons are only shown when requested by the caller
        if (showContact) {
            SupportContactButtons(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                onTelegram = onChat,
                onEmail = { onAction.invoke(SupportAction.OpenEmailClient(state.getSupportEmailUri())) }
            )
        }
    }
}
