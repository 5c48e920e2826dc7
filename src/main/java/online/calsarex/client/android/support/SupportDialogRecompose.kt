/*
 * Restarts SupportDialog with the same username, startParam, email and onClose it was built with,
 * passing changed flags derived by updateChangedFlags, when the composer asks that dialog to
 * recompose.
 */
package online.calsarex.client.android.support

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import kotlin.Unit

internal class SupportDialogRecompose(
    private val username: String,
    private val startParam: String,
    private val email: String,
    private val onClose: () -> Unit,
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        SupportDialog(
            username,
            startParam,
            email,
            onClose,
            composer,
            updateChangedFlags(1),
        )
    }
}
