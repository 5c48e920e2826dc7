/*
 * Handles the result of the VPN consent activity. Approval reports the permission as granted, and
 * any other result code shows a toast asking the user to enable the VPN. On API 33 and above,
 * approval also starts a connection with null arguments and hides the dialog, all inside one
 * coroutine on the given scope.
 */
package online.calsarex.client.android.uikit.view

import android.app.Activity
import android.os.Build

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import online.calsarex.client.android.SingleActivity

import ulta.android.client.R

internal class ConnectButtonLambda5(private val activity: SingleActivity, private val scope: CoroutineScope, private val onGranted: () -> Unit, private val onConnect: (String?, String?) -> Unit, private val dialogState: MutableState<Boolean>) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Below API 33 only onGranted runs, so onConnect is not called and dialogState is left
            // as it was.
            if (Build.VERSION.SDK_INT >= 33) {
                scope.launch { 
                    onConnect(null, null)
                    onGranted()
                    dialogState.value = false
                }
            } else {
                onGranted()
            }
        } else {
            activity.showToast(R.string.connection_toast_enable_vpn)
        }
    }
}
