/*
 * Holds the enter-code screen state in a StateFlow and exposes read-only views of it and of a
 * one-shot action flow that starts as Event.None. A countdown begins at construction and writes
 * the remaining milliseconds into resendCodeTimer once a second. The countdown is canceled when
 * the ViewModel is cleared.
 */
package online.calsarex.client.android.login.common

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

class CommonEnterCodeVM(
    loginNavigator: LoginNavigator,
    sendCodeUseCase: SendCodeUseCase,
    sendEmailUseCase: SendEmailUseCase,
)
    : ViewModel()
{
    private val _uiState = MutableStateFlow(CommonEnterCodeState(
        email = "",
        code = "",
        loading = false,
        resendCodeTimer = 0,
        codeError = null,
        appVersionLabel = "",
        loginFlowType = LoginFlowType.Main,
    ))
    val uiState = _uiState.asStateFlow()

    private val _action = MutableStateFlow<Event<LoginFlowScreenAction>>(Event.None)
    val action = _action.asStateFlow()

    /**
     * 300_000 ms is five minutes, and with a 1000 ms interval this gives about 300 ticks.
     */
    val resendCodeTimeout = 300_000L
    private val timer: Lazy<CountDownTimer> = lazy {
        object : CountDownTimer(
            resendCodeTimeout,
            1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                _uiState.update {
                    // The value never exceeds 300000, so toInt keeps it exact.
                    it.copy(resendCodeTimer = millisUntilFinished.toInt())
                }
            }

            override fun onFinish() {
            }
        }
    }

    init {
        // Reading value here creates the timer, so the later access in onCleared reuses the same
        // instance.
        timer.value.start()

        _uiState.update { it.copy(
            appVersionLabel = "v1.7.0.80",
        ) }
    }

    override fun onCleared() {
        // Stops pending ticks so state is no longer updated after the ViewModel is gone.
        timer.value.cancel()
    }
}
