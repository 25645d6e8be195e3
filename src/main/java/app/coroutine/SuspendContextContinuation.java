package app.coroutine;

import coroutines.Continuation2;
import continuations.ContextContinuationImpl;
import kotlin.coroutines.CoroutineContext;
import util.StringUtils;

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
