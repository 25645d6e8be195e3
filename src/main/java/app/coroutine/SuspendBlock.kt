/*
 * Adapts a plain block function into a ContinuationImpl tied to a completion, with label as the
 * step counter that drives invokeSuspend.
 */
package app.coroutine

import continuations.ContinuationImpl
import coroutines.Continuation2
import util.StringUtils

class SuspendBlock(
    @JvmField val function: Function2<Any?, Any?, Any?>,
    completion: Continuation2<Any?>,
    @JvmField val receiver: Continuation2<*>?
) : ContinuationImpl(completion) {

    @JvmField
    var label = 0

    // First resumption runs the block, the second hands its result back.
    override fun invokeSuspend(result: Any?): Any? =
        when (label) {
            0 -> {
                // The label moves on before the call, so a later resumption after the block
                // suspends takes the result branch.
                label = 1
                StringUtils.throwOnFailure(result)
                function(receiver, this)
            }

            1 -> {
                label = 2
                // A failure result delivered on resumption is thrown here rather than returned.
                StringUtils.throwOnFailure(result)
                result
            }

            else -> error(message = "This coroutine had already completed")
        }
}
