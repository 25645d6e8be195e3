package continuations

import coroutines.Continuation2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import util.StringUtils

/**
 * Runs invokeSuspend on each resumption and hands a finished result, or the failure it threw, to the completion.
 */
abstract class SuspendLambdaBase(@JvmField val completion: Continuation2<Any?>?) : Continuation2<Any?> {

    abstract fun invokeSuspend(result: Any?): Any?

    // A lambda overrides this to give a fresh instance bound to the completion.
    open fun create(receiver: Any?, completion: Continuation2<Any?>): Continuation2<Any?> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    override fun resumeWith(result: Result<Any?>) =
        resume(result.exceptionOrNull()?.let { StringUtils.failure(it) } ?: result.getOrNull())

    override fun resume(result: Any?) {
        val outcome = try {
            invokeSuspend(result).also { if (it === COROUTINE_SUSPENDED) return }
        } catch (e: Throwable) {
            StringUtils.failure(e)
        }
        completion!!.resume(outcome)
    }
}
