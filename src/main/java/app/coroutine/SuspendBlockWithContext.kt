/*
 * Does the same two-step block adaptation as SuspendBlock, but on ContextContinuationImpl so it
 * carries an explicit coroutine context; CoroutineBuilders picks it when the completion's context
 * is not the empty one.
 */
package app.coroutine

import continuations.ContextContinuationImpl
import coroutines.Continuation2
import kotlin.coroutines.CoroutineContext
import util.StringUtils

class SuspendBlockWithContext(
    completion: Continuation2<Any?>,
    context: CoroutineContext,
    @JvmField val function: Function2<Any?, Any?, Any?>,
    @JvmField val receiver: Continuation2<*>?
) : ContextContinuationImpl(context, completion) {

    /**
     * 0 means not started, 1 means waiting for the resumed value, and 2 means completed; any later
     * resumption reaches error().
     */
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? =
        when (label) {
            0 -> {
                label = 1
                StringUtils.throwOnFailure(result)
                // The block receives this continuation, so if it suspends it later resumes here
                // with label 1.
                function(receiver, this)
            }

            1 -> {
                label = 2
                StringUtils.throwOnFailure(result)
                result
            }

            else -> error(message = "This coroutine had already completed")
        }
}
