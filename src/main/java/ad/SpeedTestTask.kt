package ad

import android.os.Handler
import android.os.Looper
import identity.IdLine
import na.ExecutorConstants
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import prod.apptest.com.AppTestApp
import prod.apptest.com.activity.X5_Activity
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Asks every configured line (a page URL) that is not blacklisted at once and takes the first
 * that answers with a success: the fastest live line. The result waits for the latch.
 */
class SpeedTestTask(activity: X5_Activity, @JvmField val latch: CountDownLatch) {
    private val activity = WeakReference(activity)

    fun context(): X5_Activity? = activity.get()

    fun run(): IdLine {
        val pages = AppTestApp.lines.filter { !AppTestApp.isBlackLine(it) }
        val answers = LinkedBlockingQueue<String>()
        for (page in pages) {
            client.newCall(Request.Builder().url(page).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = answers.put("")

                override fun onResponse(call: Call, response: Response) = response.use { answers.put(if (it.isSuccessful) page else "") }
            })
        }
        var fastest = "NA"
        for (i in pages.indices) {
            val page = answers.take()
            if (page.isNotEmpty()) {
                fastest = page
                break
            }
        }
        latch.await()
        return IdLine(fastest, AppTestApp.instance.loadAdId())
    }

    companion object {
        private val client = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()

        @JvmField
        val primaryExecutor: Executor = ExecutorConstants.defaultExecutor

        @JvmField
        val resultExecutor: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
    }
}
