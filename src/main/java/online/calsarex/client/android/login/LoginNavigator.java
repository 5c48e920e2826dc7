package online.calsarex.client.android.login;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.ReadonlyStateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;

import online.calsarex.client.android.navigation.NavCommand;
import online.calsarex.client.android.navigation.NavCommand$Idle;

/**
 * Навигатор для экрана логина
 */
public final class LoginNavigator {
    public final StateFlowImpl _navCommandFlow;
    public final ReadonlyStateFlow navCommandFlow;

    /**
     * Starts at Idle, so collectors see no navigation until a command is sent.
     */
    public LoginNavigator() {
        NavCommand$Idle navCommand$Idle = NavCommand$Idle.INSTANCE;
        StateFlowImpl soul = FlowKt.MutableStateFlow(navCommand$Idle);
        this._navCommandFlow = soul;
        this.navCommandFlow = new ReadonlyStateFlow(soul);
    }

    public final void sendNavigationCommand(NavCommand navCommand) {
        // Replaces the current command unconditionally. An equal command is not emitted again.
        this._navCommandFlow.updateState(null, navCommand);
    }

}
