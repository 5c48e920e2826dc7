/*
 * Wraps the support card body in a Material 3 Card with 20dp outer padding, 8dp rounded corners
 * and theme colours, and passes the four captured values to SupportDialogCardContent as the card's
 * content.
 */
package online.calsarex.client.android.support

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.LocalColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlin.Unit

internal class SupportDialogCardLambda(
    private val username: String,
    private val startParam: String,
    private val email: String,
    private val onClose: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition only when the masked changed bits equal 2 and the composer allows
        // skipping.
        if ((changed and 3) != 2 || !composer.skipping) {
            // The background and onBackground pair is used for both the enabled and the disabled
            // container and content colours, so the card looks the same in either state.
            Card(
                modifier = Modifier.padding(20.dp),
                shape =
                    RoundedCornerShape(8.dp),
                colors =
                    CardColors(
                        composer.consume(LocalColorScheme).background,
                        composer.consume(LocalColorScheme).onBackground,
                        composer.consume(LocalColorScheme).background,
                        composer.consume(LocalColorScheme).onBackground,
                    ),
                null,
                rememberComposableLambda(
                    -1786956709,
                    SupportDialogCardContent(username, startParam, email, onClose),
                    composer,
                ),
                composer,
                0x30006,
                24,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
