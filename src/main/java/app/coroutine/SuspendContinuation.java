package app.coroutine;

import continuation.Continuation2;
import continuationimpl.SimpleContinuationImpl;
import resultutil.StringUtils;

/**
 * Continuation that checks the value it is resumed with and returns it unchanged.
 */
public final class SuspendContinuation extends SimpleContinuationImpl {

    public SuspendContinuation(Continuation2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        StringUtils.checkResult(object);
        return object;
    }
}
