/*
 * A Function0 that passes a MagicCodeAction$NavToMain built from the captured state's code to the
 * captured onAction callback, then returns Unit. lambdaId selects a switch branch, and each branch
 * sends the same action.
 */
package online.calsarex.client.android.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EnterMagicCodeScreenKt$$ExternalSyntheticLambda2 implements Function0 {
    public final int lambdaId;
    public final Function1 onAction;
    public final MagicCodeState state;

    public EnterMagicCodeScreenKt$$ExternalSyntheticLambda2(Function1 function1, MagicCodeState magicCodeState, int i) {
        this.lambdaId = i;
        this.onAction = function1;
        this.state = magicCodeState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                // The code is read from the captured state object when invoke runs, not when this
                // object is constructed.
                this.onAction.invoke(new MagicCodeAction$NavToMain(this.state.code));
                break;
            default:
                this.onAction.invoke(new MagicCodeAction$NavToMain(this.state.code));
                break;
        }
        return Unit.INSTANCE;
    }
}
