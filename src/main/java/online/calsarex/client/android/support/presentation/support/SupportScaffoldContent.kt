/*
 * Lays out the support screen body inside the scaffold padding as a vertically scrolling column.
 * While the state is loading it shows only a placeholder. After loading it shows the main block
 * and, unless showMainOnly is set, contact buttons wired the same way as in SupportContactContent.
 */
package online.calsarex.client.android.support.presentation.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import online.calsarex.client.android.support.SupportAction

class SupportScaffoldContent(private val state: CommonSupportScreenState, private val showMainOnly:Boolean, private val onChat: () -> Unit, private val onAction: (SupportAction) -> Unit) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Remembered so the scroll position survives recomposition.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (state.isLoading) {
                LoadingPlaceholder()
            } else {
                SupportMainBlock(state)
                // Contact buttons are rendered inline unless only the main block is wanted
                if(!showMainOnly){
                    SupportContactButtons(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                        onTelegram = onChat,
                        onEmail = { onAction.invoke(SupportAction.OpenEmailClient(state.getSupportEmailUri())) }
                    )
                }
            }
        }
    }
}
