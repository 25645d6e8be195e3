/*
 * A deferred action that posts DispatchRunnable kind 2 to the executor. The callback gets whatever
 * element the ObjectRef holds when that runnable executes.
 */
package app.task

import app.web.DispatchRunnable
import credentials.CredentialHandler
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

class ExecuteLambda(
    @JvmField val executor: Executor,
    @JvmField val callback: CredentialHandler,
    @JvmField val result: Ref.ObjectRef<*>
) : Function0<Unit> {

    override fun invoke() =
        executor.execute(DispatchRunnable(2, callback, result))
}
