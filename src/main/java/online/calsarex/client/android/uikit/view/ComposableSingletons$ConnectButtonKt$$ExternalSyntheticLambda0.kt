/*
 * Supplies the label content for a row of dialog buttons: invoke picks a string resource by the
 * stored variant, reads it through the composer and emits it as Text with default styling, unless
 * composition can be skipped.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl

import kotlin.reflect.TypesJVMKt

import ulta.android.client.R

// Label content for the connection dialog's text buttons: id 0 is "to settings", any other id is "close".
public class `ComposableSingletons$ConnectButtonKt$$ExternalSyntheticLambda0`(@JvmField public val variant: Int) : Function3<RowScopeInstance, ComposerImpl, Int, Unit> {
    override fun invoke(rowScope: RowScopeInstance, composer: ComposerImpl, changed: Int) {
        when (variant) {
            0 -> {
                // The label is emitted unless the masked change flags equal 16 while the composer
                // is skipping.
                if(((changed and 17) != 16) || !composer.skipping){
                    TextKt.Text__4IGK_g(TypesJVMKt.stringResource(R.string.connection_dialog_button_to_settings, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, (131070))
                }
                else {
                    // Jumping to the group end keeps the composer's position consistent when the
                    // body is skipped.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any variant other than 0, such as 1, ends up here and shows the close label.
                if(((changed and 17) != 16) || !composer.skipping){
                    TextKt.Text__4IGK_g(TypesJVMKt.stringResource(R.string.connection_dialog_button_close, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, (131070))
                }
                else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
