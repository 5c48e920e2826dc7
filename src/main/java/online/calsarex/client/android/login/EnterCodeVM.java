package online.calsarex.client.android.login;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.ReadonlyStateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;

import online.calsarex.client.android.core.Event$None;
import online.calsarex.client.android.tunnel.TunnelManager$timer$1;
import online.calsarex.client.android.util.ContextUtils;

/**
 * ViewModel is a simple class that is responsible for preparing and managing the data for an `Activity` or a Fragment.
 * It also handles the communication of the Activity / Fragment with the rest of the application
 */
public final class EnterCodeVM extends ViewModel {
    public final StateFlowImpl _uiState;

    /**
     * The countdown starts on construction, so each new EnterCodeVM runs the full 300000 ms (5
     * minutes) again.
     */
    public EnterCodeVM(LoginNavigator navigator, SendCodeUseCase sendCodeUseCase, SendEmailUseCase sendEmailUseCase, ContextUtils contextUtils) {
        // Starts with empty text values, false flags, zero and nulls.
        StateFlowImpl uiState = FlowKt.MutableStateFlow(new EnterCodeState("", "", false, null, 0, null, false));
        this._uiState = uiState;
        new ReadonlyStateFlow(uiState);
        // Starts at Event$None, so no toast shows until another event is set.
        StateFlowImpl messageToastState = FlowKt.MutableStateFlow(Event$None.INSTANCE);
        new ReadonlyStateFlow(messageToastState);
        // Starts a 5-minute countdown
        new TunnelManager$timer$1(300000L, this, 1).start();
    }
}
