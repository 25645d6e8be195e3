/*
 * Holds one shared cached thread pool, which creates threads as needed and reuses idle ones.
 */
package na

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ExecutorConstants {
    @JvmField
    val defaultExecutor: Executor = Executors.newCachedThreadPool()
}
