/*
 * Drives the code-entry screen by publishing VPNekoEnterCodeState through a read-only StateFlow.
 * On creation it starts a countdown that rewrites resendCodeTimer once per second. The countdown
 * is cancelled when the ViewModel is cleared.
 */
package online.calsarex.client.android.login.vpneko

import android.os.CountDownTimer

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.login.LoginFlowType
import online.calsarex.client.android.login.LoginNavigator
import online.calsarex.client.android.login.SendCodeUseCase
import online.calsarex.client.android.login.SendEmailUseCase

class VPNekoEnterCodeVM(
    navigator: LoginNavigator,
    sendCodeUseCase: SendCodeUseCase,
    sendEmailUseCase: SendEmailUseCase
) : ViewModel() {
    /**
     * Starts empty with the Main flow; init then fills the timer and the label through update,
     * which applies each copy atomically.
     */
    private val _uiState = MutableStateFlow(
        VPNekoEnterCodeState(
            email = "",
            code = "",
            loading = false,
            resendCodeTimer = 0,
            codeError = null,
            appVersionLabel = "",
            loginFlowType = LoginFlowType.Main
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * Starts at Event.None; a StateFlow drops a new value that equals the current one.
     */
    private val _effect = MutableStateFlow<Event>(Event.None)
    val effect = _effect.asStateFlow()

    private val resendCodeTimeout: Long = 300_000L // 5 minutes in millis
    /**
     * Although lazy, init reads value at once, so the timer is built during construction.
     */
    private val resendCodeTimer = lazy {
        object :
            CountDownTimer(resendCodeTimeout, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors, so 299_400 ms left shows as 299.
                val currentTimer = millisUntilFinished / 1000
                _uiState.update { state ->
                    state.copy(resendCodeTimer = currentTimer.toInt())
                }
            }

            override fun onFinish() {
            }
        }
    }

    init {
        resendCodeTimer.value.start()
        updateAppVersion()
    }

    private fun updateAppVersion() {
        _uiState.update { state ->
            state.copy(appVersionLabel = "v1.7.0.80")
        }
    }

    override fun onCleared() {
        // Stops further ticks from writing to the state once the ViewModel is gone.
        resendCodeTimer.value.cancel()
    }
}
