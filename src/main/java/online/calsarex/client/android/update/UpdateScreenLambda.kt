/*
 * Runs one of three click actions as a () -> Unit. Variant 0 opens the update link in any app that
 * handles it. Variant 1 builds a Telegram link to the bot from the activity's view model, opens
 * it, and then calls the finish callback. Any other variant hides a dialog and opens this app's
 * page in system settings. The first two show a toast when no app can open the link.
 */
package online.calsarex.client.android.update

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.SingleActivity

/**
 * variant selects the action, and first and second carry its arguments in the order cast below.
 */
internal class UpdateScreenLambda(
    val first: Any?,
    val variant: Int,
    val second: Any?,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() {
        when (variant) {
            0 -> {
                val context: Context = first as SingleActivity
                val updateLink = second as String
                // Uri.parse does not check the link, so a link that nothing can open fails at
                // startActivity and ends in the toast.
                val update = Uri.parse(updateLink)
                val intent = Intent(Intent.ACTION_VIEW, update)
                try {
                    // Если есть более одного актуального приложения, то
                    // система выведет выбор приложений.
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(
                        context,
                        "Кажется у вас не установлен ни браузер, ни телеграм",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            1 -> {
                val activity = first as SingleActivity
                val onFinished = second as () -> Unit
                val uri = Uri.parse("https://t.me/").buildUpon()
                    .appendPath(activity.viewModel.remoteConfigRepository.getTgBot())
                    .appendQueryParameter(
                        "start",
                        runBlocking(EmptyCoroutineContext) { activity.viewModel.getTgBotStartParam() }
                    )
                    .build()
                val intent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(
                        activity,
                        "Кажется у вас не установлен ни браузер, ни телеграм",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // onFinished runs whether or not the link opened.
                onFinished.invoke()
            }
            else -> {
                val showDialog = first as MutableState<Boolean>
                val context: Context = second as SingleActivity
                // The dialog is hidden before settings are opened.
                showDialog.value = false
                // Открывает системную страницу настроек приложения
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                // Unlike the other branches, this startActivity has no try, so an error from it
                // reaches the caller.
                context.startActivity(intent)
            }
        }
    }
}
