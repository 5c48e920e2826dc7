/*
 * Composable content bodies for the main screen, chosen by variant: id 0 draws the bottom bar and
 * any other id draws the proxy type block. Both take the composer and the change flags as their
 * two arguments. Each skips its work when the composer allows it, and otherwise forwards the
 * shared state and action callback.
 */
package online.calsarex.client.android.main.peremen;

import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.koin.viewmodel.CreationExtrasExtKt;

public final class PeremenMainScreenContentLambda implements Function2 {
    public final int variant;
    public final Function1 function;
    public final PeremenMainScreenState state;

    public PeremenMainScreenContentLambda(PeremenMainScreenState peremenMainScreenState, Function1 function1, int i) {
        this.variant = i;
        this.state = peremenMainScreenState;
        this.function = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean z;

        int i2 = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (i2) {
            case 0: {
                GapComposer composer = (GapComposer) obj;
                int changedFlags = ((Number) obj2).intValue();
                // When the low two bits of the flags equal 2, the low bit is 0 and the second
                // shouldExecute argument is false. Every other pattern passes a set low bit or
                // true.
                if ((changedFlags & 3) == 2) {
                    z = true;
                } else {
                    z = false;
                }
                if (composer.shouldExecute(changedFlags & 1, !z)) {
                    PeremenMainScreenState peremenMainScreenState = this.state;
                    Function1 onAction = this.function;
                    // Reuse the remembered click handler unless the callback changed.
                    boolean changed = composer.changed(onAction);
                    Object onPaymentClick = composer.rememberedValue();
                    if (changed || onPaymentClick == Composer$Companion.Empty) {
                        // Id 12 makes a bottom-bar click send NavigateToPayment. A new handler is
                        // built only on the first composition or when onAction changed, so
                        // recompositions reuse the stored one.
                        onPaymentClick = new PeremenMainScreenActionLambda(12, onAction);
                        composer.updateRememberedValue(onPaymentClick);
                    }
                    CreationExtrasExtKt.BottomBar(peremenMainScreenState.connectionState, peremenMainScreenState.bottomBar, (Function0) onPaymentClick, composer, 0);
                } else {
                    // When the body is skipped, skipToGroupEnd moves the composer past this group
                    // so its position stays consistent for what follows.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                GapComposer composer2 = (GapComposer) obj;
                int changedFlags2 = ((Number) obj2).intValue();
                if ((changedFlags2 & 3) == 2) {
                    z = true;
                } else {
                    z = false;
                }
                if (composer2.shouldExecute(changedFlags2 & 1, !z)) {
                    CreationExtrasExtKt.ProxyTypeBlock(null, this.state, this.function, true, composer2, 3072, 1);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
