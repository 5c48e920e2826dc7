/*
 * Holds the suspended state of ResponseMapperKt.mapCheckQuickLoginResponse as a ContinuationImpl,
 * keeping a JsonImpl, a label and the result. Resuming stores the result, sets the sign bit of
 * label and calls that function again with this object.
 */
package online.calsarex.client.android.login;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.serialization.json.JsonImpl;

public final class ResponseMapperMapCheckQuickLoginResponseContinuation extends ContinuationImpl {
    public JsonImpl json;
    public int label;
    public Object result;

    public ResponseMapperMapCheckQuickLoginResponseContinuation(Continuation<Object> completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return ResponseMapperKt.mapCheckQuickLoginResponse(null, this);
    }
}
