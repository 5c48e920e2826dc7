/*
 * Drives a quick-login screen by fetching a login code, counting down its lifetime and polling the
 * login status until the code is confirmed or expires. Fetching, countdown and polling share
 * _uiState, whose counter shows the seconds left and also gates polling. On confirmation the login
 * data is saved and navigation to main is requested; a failed fetch shows an error and a toast
 * instead.
 */
package online.calsarex.client.android.login

import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.LoginInfo
import online.calsarex.client.android.core.updateEvent
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.util.ContextUtils

import ulta.android.client.R

class QuickLoginViewModel(
    val routeNavigator: LoginNavigator,
    val useCase: QuickLoginUseCase,
    val ctxUtils: ContextUtils
) : ViewModel() {

    /**
     * The state starts with empty strings and a counter of -1, which means no countdown is
     * running; polling only runs while the counter is above zero.
     */
    private val _uiState = MutableStateFlow(QuickLoginState("", "", -1))
    val uiState: StateFlow<QuickLoginState> = _uiState.asStateFlow()

    private val _events = MutableStateFlow<Event>(Event.None)
    val events: StateFlow<Event> = _events.asStateFlow()


    init {
        // The remote config key quick_login_url supplies quickLoginUrl.
        val supportBot = useCase.remoteConfig.remoteConfig.getValue("quick_login_url").asString()
        _uiState.update {
            it.copy(
                quickLoginUrl = supportBot,
            )
        }

        viewModelScope.launch {
            refreshLoginCode()
        }
    }

    private suspend fun refreshLoginCode() {
        // Up to five codes are tried. A code that expires unconfirmed moves on to the next
        // attempt, while a fetch failure or a confirmed login ends the loop.
        repeat(5) { _ ->
            _uiState.update {
                it.copy(counter = -1)
            }
            val vo = withContext(Dispatchers.IO) {
                useCase.getLoginCode()
            }
            if (vo == null) {
                _uiState.update {
                    it.copy(
                        code = ctxUtils.ctx.getString(R.string.error_generic)
                    )
                }
                _events.updateEvent(Event.Toast(R.string.error_failed_get_login_code))
                return
            } else {
                _uiState.update {
                    it.copy(
                        code = vo.code
                    )
                }
                startTunnel(vo.timeLeftMs)
            }
            // Polling starts only after this pause. With a timeLeftMs of 4,000, the timer has
            // already finished, so the counter is -1 and the attempt ends without any status
            // check.
            delay(5000L)
            val res = startPooling()
            if (res == null) return@repeat

            useCase.repo.saveLoginData(res)
            routeNavigator.sendNavigationCommand(LoginNavCommand.NavToMain)

            return
        }
    }

    /**
     * Holds the latest countdown so that onCleared can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null

    private fun startTunnel(timeLeftMs: Long) {
        val tick = 1000L
        countDownTimer = object : CountDownTimer(timeLeftMs, tick) {

            override fun onTick(timeLeftMs: Long) {
                // Remaining milliseconds become whole seconds, rounded down, so 59,400 gives 59.
                _uiState.update {
                    it.copy(
                        counter = timeLeftMs.div(1000).toInt()
                    )
                }
            }

            override fun onFinish() {
                _uiState.update {
                    it.copy(
                        counter = -1
                    )
                }
            }
        }.start()
    }

    override fun onCleared() {
        countDownTimer?.cancel()
    }

    suspend fun startPooling(): LoginInfo? {
        // Non-success results and successes with null data are ignored. Checks repeat every five
        // seconds until data arrives or the counter falls to -1.
        while (_uiState.value.counter > 0) {
            val code = _uiState.value.code
            val res = withContext(Dispatchers.IO) {
                useCase.checkLoginStatus(code)
            }
            if (res is NetworkResult.Success) {
                if (res.data != null) {
                    return res.data
                }
            }
            delay(5_000)
        }

        return null
    }

}
