package online.calsarex.client.android.keyrebind.navigation;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.ReadonlyStateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;

import online.calsarex.client.android.navigation.NavCommand;
import online.calsarex.client.android.navigation.NavCommand$Idle;

/**
 * Навигатор для экрана перепривязки ключа
 */
public final class KeyRebindNavigator {
    public final StateFlowImpl _navCommandFlow;
    public final ReadonlyStateFlow navCommandFlow;

    /**
     * Starts at Idle, so collectors see no navigation until a command is sent.
     */
    public KeyRebindNavigator() {
        NavCommand$Idle navCommand$Idle = NavCommand$Idle.INSTANCE;
        StateFlowImpl soul = FlowKt.MutableStateFlow(navCommand$Idle);
        this._navCommandFlow = soul;
        this.navCommandFlow = new ReadonlyStateFlow(soul);
    }

    public final void sendNavigationCommand(NavCommand navCommand) {
        // A null expected value makes the write unconditional. A command equal to the current one
        // is not emitted again.
        this._navCommandFlow.updateState(null, navCommand);
    }


}
