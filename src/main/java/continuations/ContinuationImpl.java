/*
 * A suspend-lambda base for coroutines that need no context: getContext always returns the empty
 * coroutine context, so no interceptor or other element is ever found in it.
 */
package continuations;

import coroutines.Continuation2;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Continuation of a coroutine without a context.
 */
public abstract class ContinuationImpl extends SuspendLambdaBase {

    public ContinuationImpl(Continuation2<Object> completion) {
        super(completion);
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
