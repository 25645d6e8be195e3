package app.coroutine;

import continuation.Continuation2;
import continuationimpl.ContextContinuationImpl;
import kotlin.coroutines.CoroutineContext;
import resultutil.StringUtils;

/**
 * Continuation bound to a context that checks the value it is resumed with and returns it unchanged.
 */
public final class SuspendContextContinuation extends ContextContinuationImpl {

    public SuspendContextContinuation(CoroutineContext context, Continuation2 continuation) {
        super(context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        StringUtils.checkResult(object);
        return object;
    }
}
