/*
 * A suspend-lambda base that keeps the coroutine context it is given and can hand itself out as
 * seen through that context's interceptor. intercepted looks up the ContinuationInterceptor in
 * that context. With no interceptor, it returns this. Otherwise it asks the interceptor to wrap
 * this continuation, and if the wrapper is not already a Continuation2, it adapts the wrapper by
 * forwarding getContext and resumeWith.
 */
package continuations;

import coroutines.Continuation2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

/**
 * Continuation bound to a context, whose interceptor may wrap it.
 */
public abstract class ContextContinuationImpl extends SuspendLambdaBase {

    private final CoroutineContext context;

    public ContextContinuationImpl(CoroutineContext context, Continuation2<Object> completion) {
        super(completion);
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    public Continuation2<Object> intercepted() {
        ContinuationInterceptor interceptor = context.get(ContinuationInterceptor.Key);
        if (interceptor == null) {
            return this;
        }
        Continuation<Object> wrapped = interceptor.interceptContinuation(this);
        if (wrapped instanceof Continuation2) {
            return (Continuation2<Object>) wrapped;
        }
        // The adapter lets callers resume the wrapper through Continuation2's raw-result resume.
        return new Continuation2<Object>() {
            @Override
            public CoroutineContext getContext() {
                return wrapped.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                wrapped.resumeWith(result);
            }
        };
    }
}
