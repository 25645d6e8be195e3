/*
 * Wraps raw two-argument block functions as coroutine continuations. The wrapper depends on the
 * completion: a plain wrapper when its context is the empty context, and a context-carrying one
 * otherwise. startCoroutine runs the block at once, createCoroutine returns an unstarted
 * continuation, and intercept unwraps a context-aware continuation.
 */
package app.coroutine

import continuations.ContextContinuationImpl
import continuations.SuspendLambdaBase
import coroutines.Continuation2
import kotlin.coroutines.EmptyCoroutineContext

object CoroutineBuilders {

    /**
     * The block's return value goes straight back to the caller, so a suspension marker or a
     * finished result passes through unchanged.
     */
    @JvmStatic
    fun startCoroutine(
        function: Function2<Any?, Any?, Any?>,
        value: Any?,
        completion: Continuation2<Any?>
    ): Any? = function(
        value,
        if (completion.context === EmptyCoroutineContext) SuspendContinuation(completion)
        else SuspendContextContinuation(completion.context, completion)
    )

    /**
     * Suspend lambdas build their own continuation through create. Any other function is wrapped
     * so that it runs on first resumption.
     */
    @JvmStatic
    fun createCoroutine(
        function: Function2<Any?, Any?, Any?>,
        receiver: Continuation2<*>?,
        completion: Continuation2<Any?>
    ): Continuation2<*> = if (function is SuspendLambdaBase) function.create(
        receiver,
        completion
    )
    else if (completion.context === EmptyCoroutineContext) SuspendBlock(
        function = function,
        completion = completion,
        receiver = receiver
    )
    else SuspendBlockWithContext(
        completion = completion,
        context = completion.context,
        function = function,
        receiver = receiver
    )

    /**
     * Continuations that are not ContextContinuationImpl, or whose intercepted() gives null, are
     * returned as they are.
     */
    @JvmStatic
    fun intercept(continuation: Continuation2<*>): Continuation2<*> =
        (continuation as? ContextContinuationImpl)?.intercepted() ?: continuation
}
