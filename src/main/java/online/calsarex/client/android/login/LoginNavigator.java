/*
 * Holds login navigation commands in a StateFlow that starts at NavCommand.Idle.
 * sendNavigationCommand writes new commands, and observers collect the read-only navCommandFlow
 * view of the same flow.
 */
package online.calsarex.client.android.login;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import online.calsarex.client.android.navigation.NavCommand;

/**
 * Навигатор для экрана логина
 */
public final class LoginNavigator {
    public final MutableStateFlow<NavCommand> _navCommandFlow;
    public final StateFlow<NavCommand> navCommandFlow;

    public LoginNavigator() {
        MutableStateFlow<NavCommand> flow = StateFlowKt.MutableStateFlow(NavCommand.Idle.INSTANCE);
        this._navCommandFlow = flow;
        this.navCommandFlow = FlowKt.asStateFlow(flow);
    }

    public final void sendNavigationCommand(NavCommand navCommand) {
        // StateFlow is conflated, so a collector that falls behind sees only the newest command.
        this._navCommandFlow.setValue(navCommand);
    }

}
