package ad

import identity.IdLine
import prod.apptest.com.AppTestApp
import prod.apptest.com.activity.X5_Activity
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

/** With routing off: the one configured link, once the latch is released. */
class SpeedTestFallback(activity: X5_Activity, @JvmField val latch: CountDownLatch) {
    private val activity = WeakReference(activity)

    fun context(): X5_Activity? = activity.get()

    fun run(): IdLine {
        latch.await()
        return IdLine(AppTestApp.link.ifEmpty { "NA" }, AppTestApp.instance.loadAdId())
    }

    companion object {
        @JvmField
        val primaryExecutor: Executor = SpeedTestTask.primaryExecutor

        @JvmField
        val resultExecutor: Executor = SpeedTestTask.resultExecutor
    }
}
