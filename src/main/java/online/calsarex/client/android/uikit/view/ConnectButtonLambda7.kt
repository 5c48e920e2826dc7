/*
 * Click handler that checks whether VPN consent is still needed before connecting.
 * VpnService.prepare returns an intent when the user must approve, and that intent is launched
 * through the result launcher. A null intent means consent already exists, so the grant path runs
 * at once, with the same API 33 split as the result handler.
 */
package online.calsarex.client.android.uikit.view

import android.content.Intent
import android.net.VpnService
import android.os.Build

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import online.calsarex.client.android.SingleActivity

import ulta.android.client.R

internal class ConnectButtonLambda7(private val activity: SingleActivity, private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, private val scope: CoroutineScope, private val onGranted: () -> Unit, private val onConnect: (String?, String?) -> Unit, private val dialogState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        try {
            val intent = VpnService.prepare(activity)
            if (intent != null) {
                launcher.launch(intent)
            } else {
                if (Build.VERSION.SDK_INT >= 33) {
                    scope.launch { 
                        onConnect(null, null)
                        onGranted()
                        dialogState.value = false
                    }
                } else {
                    onGranted()
                }
            }
        } catch (_: Exception) {
            activity.showToast(R.string.connection_toast_vpn_disabled_on_device)
        }
    }
}
