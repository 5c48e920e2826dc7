/*
 * Holds the support screen's state in a StateFlow that starts with empty strings and nulls. On
 * creation it fills accountLink, chatLink and tgChannel in one coroutine, taking the links from
 * the use case.
 */
package online.calsarex.client.android.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.calsarex.client.android.util.ContextUtils

@HiltViewModel
class SupportViewModel @Inject constructor(
        val useCase: SupportUseCase,
        val ctxUtils: ContextUtils,
) : ViewModel() {

    val _uiState = MutableStateFlow(UiState("", "", null, null))
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // The links are read inside update's lambda, which update runs again if another write
            // lands first, so getSupportLinks can be called more than once.
            _uiState.update {
                val remoteConfig = useCase.getSupportLinks()

                // tgChannel does not come from the use case; it is always set to the same fixed
                // string.
                it.copy(
                    accountLink = remoteConfig.accountLink,
                    chatLink = remoteConfig.chatLink,
                    tgChannel = "online.calsarex.client"
                )
            }
        }
    }


}
