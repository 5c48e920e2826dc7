/*
 * Holds the suspended state of ResponseMapperKt.mapErrorResponse as a ContinuationImpl. Across
 * suspensions it keeps the HttpResponse, a JsonImpl, intermediate values, a map and an int
 * counter. Resuming stores the result, sets the sign bit of label and calls that function again
 * with this object.
 */
package online.calsarex.client.android.login;

import io.ktor.client.statement.HttpResponse;

import java.io.Serializable;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.serialization.json.JsonImpl;

public final class ResponseMapperMapErrorResponseContinuation extends ContinuationImpl {
    public HttpResponse response;
    public JsonImpl json;
    public Object value;
    public Serializable serializable;
    public Map<?, ?> map;
    public int i;
    public int label;
    public Object result;

    public ResponseMapperMapErrorResponseContinuation(Continuation<Object> completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return ResponseMapperKt.mapErrorResponse(null, this);
    }
}
