package online.calsarex.client.android

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.service.quicksettings.TileService

import online.calsarex.client.android.util.ContextUtils

import org.koin.core.context.GlobalContext

/**
 * Only boot broadcasts are acted on, so a null intent or any other action does nothing.
 */
class BootCompletedReceiver : BroadcastReceiver() {

    /**
     * Resolved from the Koin root scope on first use, so a receiver made before Koin starts (as
     * Robolectric makes the manifest's receivers) still works.
     */
    val ctxUtils by lazy { GlobalContext.get().get<ContextUtils>() }

    override fun onReceive(context: Context, intent: Intent?) {
        if(intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            ctxUtils.ctx.run {
                val mComponentName = ComponentName(this, QuickTileService::class.java)
                // Asks the system to bind the quick settings tile so it can refresh after a
                // reboot.
                TileService.requestListeningState(this, mComponentName)
            }
        }
    }
}
