/*
 * Starts a callable on an executor as a CompletableFuture and wraps the future in an AsyncTask,
 * whose success listeners each run on their own executor.
 */
package na

import app.web.LineConsumer
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs a callable on an executor; its result goes to the listeners on their executors. */
object AsyncTasks {
    @JvmField
    var allowDefaultExecutor = true

    @JvmField
    val fallbackExecutor: Executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun <T> call(executor: Executor, task: Callable<T>): AsyncTask<T> =
        AsyncTask(CompletableFuture.supplyAsync({ try { task.call() } catch (e: Exception) { throw CompletionException(e) } }, executor))
}

class AsyncTask<T>(@JvmField val future: CompletableFuture<T>) {
    fun addOnSuccessListener(listener: LineConsumer, executor: Executor): AsyncTask<T> {
        // thenAcceptAsync fires only on normal completion, so a failed task calls no listener.
        future.thenAcceptAsync({ listener.onResult(it) }, executor)
        return this
    }
}
