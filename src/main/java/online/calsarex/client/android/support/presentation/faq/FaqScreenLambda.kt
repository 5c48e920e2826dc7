/*
 * Composable callback that uses its id to choose between the whole FAQ screen, its bottom button
 * pair, or its content.
 */
package online.calsarex.client.android.support.presentation.faq

import androidx.compose.runtime.Composable

import online.calsarex.client.android.support.SupportAction

// id 0 re-runs CommonFaqScreen, 1 renders the bottom buttons, else re-runs FaqScreenContent
class FaqScreenLambda(
    private val state: CommonFaqScreenState,
    private val actionHandler: (SupportAction) -> Unit,
    private val id: Int,
) {
    @Composable
    operator fun invoke() {
        when (id) {
            0 -> {
                CommonFaqScreen(state, actionHandler)
            }
            1 -> {
                // Both button slots receive the same state and handler, so the primary and
                // secondary buttons read one set of availability flags.
                BottomButtons(
                    { modifier -> FaqScaffoldSlot(state, actionHandler, 0).invoke(modifier) },
                    { modifier -> FaqScaffoldSlot(state, actionHandler, 2).invoke(modifier) },
                )
            }
            else -> {
                FaqScreenContent(state, actionHandler)
            }
        }
    }
}
