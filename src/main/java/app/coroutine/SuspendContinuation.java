package app.coroutine;

import coroutines.Continuation2;
import continuations.ContinuationImpl;
import util.StringUtils;

/**
 * Continuation that checks the value it is resumed with and returns it unchanged.
 */
public final class SuspendContinuation extends ContinuationImpl {

    public SuspendContinuation(Continuation2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        StringUtils.checkResult(object);
        return object;
    }
}
