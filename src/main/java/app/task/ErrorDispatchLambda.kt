/*
 * A deferred action that posts a sign-in callback onto the given executor, in one of two modes
 * chosen by the constructor. The exception form logs a warning and dispatches DispatchRunnable
 * kind 3, which wraps the message in a GoogleIdTokenParsingException. The result form dispatches
 * kind 4 with the raw result.
 */
package app.task

import android.util.Log
import app.web.DispatchRunnable
import credentials.CredentialHandler
import java.util.concurrent.Executor

class ErrorDispatchLambda : Function0<Unit> {

    /**
     * 0 marks the exception form and 1 the result form; invoke treats any value other than 0 as
     * the result form.
     */
    @JvmField
    val kind: Int
    @JvmField
    val value: Any?
    @JvmField
    val executor: Executor
    @JvmField
    val callback: CredentialHandler

    constructor(
        e: Exception,
        executor: Executor,
        callback: CredentialHandler
    ) {
        kind = 0
        value = e
        this.executor = executor
        this.callback = callback
    }

    constructor(
        executor: Executor,
        callback: CredentialHandler,
        result: Any?
    ) {
        kind = 1
        value = result
        this.executor = executor
        this.callback = callback
    }

    override fun invoke() = when (kind) {
        0 -> {
            Log.w(
                TAG, "During clear credential sign out failed with " + (value as Exception)
            )
            // The callback runs on the executor's thread, not on the thread that invoked this
            // lambda.
            executor.execute(DispatchRunnable(3, callback, value))
        }

        else -> {
            executor.execute(
                DispatchRunnable(4, callback, value)
            )
        }
    }

    companion object {
        private const val TAG = "PlayServicesImpl"
    }
}
