/*
 * Holds the single activity's UI state: the start destination, which InitStatusUseCase resolves
 * once at creation, and the update prompt data. Screens read uiState and send SingleActivityAction
 * values to onAction. onAction clears the prompt, opens an update link in a browser, or, once
 * remote config has loaded, works out update data from the installed version name. Each coroutine
 * writes only its own field through update, so the destination and the update data can arrive in
 * either order.
 */
package online.calsarex.client.android

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.calsarex.client.android.core.DeviceIdRepository
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.update.domain.StartUpdateUseCase
import online.calsarex.client.android.update.domain.UpdateData
import online.calsarex.client.android.util.ContextUtils
import ulta.android.client.R

class SingleActivityVM(
    private val useCase: InitStatusUseCase,
    private val deviceIdRepository: DeviceIdRepository,
    val remoteConfigRepository: RemoteConfigRepository,
    private val startUpdateUseCase: StartUpdateUseCase,
    private val contextUtils: ContextUtils
) : ViewModel() {

    /**
     * Starts with no graph and no update prompt until init resolves the real destination.
     */
    private val _uiState = MutableStateFlow<SingleActivityState>(
        SingleActivityState(
            startDestination = null,
            data = UpdateData.None
        )
    )

    val uiState = _uiState.asStateFlow()

    init {
        // Resolved asynchronously; StartScreen shows the graph once it is set.
        viewModelScope.launch {
        val destinations = useCase.getStartDestination()
        _uiState.update { it.copy(startDestination = destinations) }
        }
    }

    fun onAction(action: SingleActivityAction) {
        when (action) {
            is SingleActivityAction.DismissStartUpdate -> {
                // Only the prompt is cleared; startDestination keeps whatever init already set.
                _uiState.update { it.copy(data = UpdateData.None) }
            }

            is SingleActivityAction.OpenUpdateLink -> {
                val updateLink = action.updateLink
                val ctx = contextUtils.ctx
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(updateLink)
                ).apply {

                    // Needed when ctx is not an Activity context, because starting an activity
                    // from such a context without this flag throws.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Any failure, for example when no app can handle the link, shows a short toast
                // instead of crashing.
                try {
                    ctx.startActivity(intent)
                } catch (e: Exception) {

                    Toast.makeText(ctx, R.string.error_missing_browser, Toast.LENGTH_SHORT).show()
                }

            }

            is SingleActivityAction.RemoteConfigLoaded -> {
                viewModelScope.launch {
                    val ctx = contextUtils.ctx
                    // getPackageInfo with flags 0 reads the installed app's version, and a null
                    // versionName is passed on as an empty string.
                    val data = startUpdateUseCase.getUpdateData(ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: "")
                    _uiState.update { it.copy(data = data) }
                }
            }
        }

    }

    // The key bot's start parameter (UpdateScreen's bot button).
    suspend fun getTgBotStartParam() = deviceIdRepository.getDeviceId()
}
