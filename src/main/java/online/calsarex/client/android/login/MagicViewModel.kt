package online.calsarex.client.android.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.util.ContextUtils

class MagicViewModel(
    private val routeNavigator: LoginNavigator,
    private val useCase: MagicUseCase,
    private val ctxUtils: ContextUtils
) : ViewModel() {

    private val _uiState = MutableStateFlow(MagicCodeState("", false, null))
    val uiState = _uiState.asStateFlow()

    /**
     * A StateFlow drops an emission equal to its current value, so resetting to None lets the same
     * event be sent again.
     */
    private val _events = MutableStateFlow<Event>(Event.None)
    val events = _events.asStateFlow()

    // One-shot event: emitted, then reset to None after a second
    private fun openKeyBot() {
        // Tied to viewModelScope, so clearing the ViewModel within the second cancels the reset.
        viewModelScope.launch {
            _events.emit(Event.OpenKeyBot)
            delay(1000)
            _events.emit(Event.None)
        }
    }

    // One-shot event: emitted, then reset to None after a second
    private fun openTgChannel() {
        viewModelScope.launch {
            _events.emit(Event.OpenTgChannel)
            delay(1000)
            _events.emit(Event.None)
        }
    }
}
