/*
 * Loads the support details once, when the view model is created, and exposes them as a StateFlow
 * that the support screens render. The init block sets isLoading on the IO dispatcher. It fetches
 * the request code and the formatted info in parallel, then fills the state with remote config
 * values and the device id in one update. onAction changes the same flow to show or hide the QR
 * dialog, or hands off to navigation or to the email intent.
 */
package online.calsarex.client.android.support.presentation.support

import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import online.calsarex.client.android.core.DeviceIdRepository
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.support.SupportAction
import online.calsarex.client.android.support.SupportUseCase
import online.calsarex.client.android.support.navigation.SupportNavigator
import online.calsarex.client.android.util.ContextUtils

import ulta.android.client.R

class CommonSupportVM(
    private val routeNavigator: SupportNavigator,
    private val useCase: SupportUseCase,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val deviceIdRepository: DeviceIdRepository,
    private val contextUtils: ContextUtils
): ViewModel() {

    /**
     * Starts with empty strings and nulls so screens can render before loading finishes; isLoading
     * stays false until the init coroutine sets it.
     */
    private val _uiState = MutableStateFlow(
        value = CommonSupportScreenState(
            code = null,
            isLoading = false,
            bot = "",
            deviceId = "",
            debugData = null,
            isSupportDialogVisible = false,
            supportEmail = ""
        )
    )
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            _uiState.update { it.copy(isLoading = true) }

            // The support code (app-report) and the device id and IP lines are fetched
            // concurrently; both are awaited before the single update that clears isLoading.
            val code = async { useCase.getSupportRequestCode() }
            val supportInfo = async { useCase.getFormattedSupportInfo() }

            // The remote config and device id reads run one after another inside this update
            // lambda, after both awaits. MutableStateFlow.update may rerun the lambda if the state
            // changed in the meantime.
            _uiState.update { it.copy(
                code = code.await(),
                isLoading = false,
                debugData = supportInfo.await(),
                bot = remoteConfigRepository.getTelegramBot(),
                deviceId = deviceIdRepository.getDeviceId(),
                supportEmail = remoteConfigRepository.getSupportEmail()
            ) }
        }
    }

    fun onAction(action: SupportAction) {
        when (action) {
            is SupportAction.BackAction -> {
                // Close the QR dialog first; otherwise leave the screen
                if (uiState.value.isSupportDialogVisible) {
                    _uiState.update { it.copy(isSupportDialogVisible = false) }
                } else {
                    // Navigation runs in a coroutine on viewModelScope, so it is cancelled if the
                    // view model is cleared first.
                    viewModelScope.launch {
                        routeNavigator.back()
                    }
                }
            }
            is SupportAction.OpenQRCode -> {
                _uiState.update { it.copy(isSupportDialogVisible = true) }
            }
            is SupportAction.OpenEmailClient -> openEmailClient(action.emailUri)
            else -> Unit
        }
    }

    private fun openEmailClient(emailUri: String) {
        val ctx = contextUtils.ctx
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(emailUri)).apply {
            // The new-task flag lets the activity start even when ctx is not an activity context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            ctx.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(ctx, R.string.error_missing_email_client, Toast.LENGTH_SHORT).show()
        }
    }
}
