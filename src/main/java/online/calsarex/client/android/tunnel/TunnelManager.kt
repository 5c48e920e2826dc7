/*
 * Sends tunnel up and down requests to the backend adapter and, in free mode, runs a countdown
 * that ends the session. The constructor starts a coroutine that collects the backend's tunnel
 * state. When both free-mode checks pass, UP starts the timer, and DOWN resets the published
 * seconds to -1 and cancels it. Ticks write the whole seconds left into a state flow that the UI
 * reads through countDownTimer. On finish, a toast is shown and a DOWN request goes back through
 * setState.
 */
package online.calsarex.client.android.tunnel

import android.os.CountDownTimer
import android.widget.Toast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.FeatureFlagsManager
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.util.ContextUtils

import ulta.android.client.R

import vpn.core.tunnel.VpnConfig
import vpn.core.tunnel.VpnTunnelState

class TunnelManager(
  val backend: AwgBackendAdapter,
  val ctxUtils: ContextUtils,
  val featureManager: FeatureFlagsManager,
  repository: RemoteConfigRepository,
  val dataStore: DataStoreRepository,
) {

  /**
   * SupervisorJob keeps the state collector running if a launched backend.setState call fails.
   */
  val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  /**
   * -1 means no countdown is running; a DOWN state writes it back.
   */
  val _countDownTimer = MutableStateFlow(-1)

  /**
   * The length is read from remote config once, at construction. For example, 30 minutes gives
   * 1,800,000 ms, ticking every 1,000 ms.
   */
  val timer: CountDownTimer =
      // pass time in milliseconds
      object : CountDownTimer(repository.getFreeTimeMinutes() * 60_000L, 1_000L) {
        // Division truncates, so 59,400 ms left shows as 59.
        override fun onTick(millisUntilFinished: Long) {
          // pass timer in seconds
          _countDownTimer.value = (millisUntilFinished / 1_000L).toInt()
        }

        override fun onFinish() {
          Toast.makeText(ctxUtils.ctx, R.string.free_time_is_over, Toast.LENGTH_LONG).show()
          // Once tunnelState reports DOWN, the collector resets the counter to -1.
          setState(VpnTunnelState.DOWN, null)
        }
      }

  val tunnelState = backend.tunnelState
  val countDownTimer = _countDownTimer.asStateFlow()

  init {
    scope.launch {
      tunnelState.collect { handleTimerForState(it) }
    }
  }

  // Starts or stops the free-time countdown when the tunnel goes up or down in free mode
  private suspend fun handleTimerForState(state: VpnTunnelState) {
    // Both flags are read again on each state emission, not fixed at construction.
    if (featureManager.isFreeModeV1Enabled() && dataStore.isFreeMode())
      when (state) {
        VpnTunnelState.UP -> {
          // start() counts from the full length again each time, not from where a cancelled run
          // stopped.
          timer.start()
        }
        VpnTunnelState.DOWN -> {
          _countDownTimer.value = -1
          timer.cancel()
        }
      }
  }

  fun setState(state: VpnTunnelState, config: VpnConfig.Awg? = null) {
    // an UP state without a config is ignored
    if (state == VpnTunnelState.UP && config == null) return

    scope.launch {
      backend.setState(state, config)
    }
  }
}
