/*
 * Hosts the app's web view, choosing its start address and checking network routes. onCreate reads
 * any saved link and starts a background speed test before the base setup runs. It then reloads
 * that link if it is under a day old. Each time the base class reports a fullscreen change,
 * onFullscreenChanged checks connectivity and the shared routeReady flag. It either marks the
 * route ready or opens a one-time retry dialog. buildTargetUrl and addOrReplaceQueryParam turn a
 * base link plus stored app values into the final address.
 */
package prod.apptest.com.activity

import util.StringUtils
import ads.GoogleAdIdListener
import ad.SpeedTestFallback
import ad.SpeedTestTask
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import bd.TrackIdHelper
import com.fm.openinstall.OpenInstall
import com.hjq.toast.ToastUtils
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import report.ReportLogger
import app.signin.UrlHelper
import na.AsyncTasks
import na.ExecutorConstants
import prod.app_007jltlbf1.com.R
import prod.apptest.com.AppTestApp
import app.web.BaseWebActivity
import app.web.DialogClickListener
import app.web.LineConsumer
import app.web.ToastRunnable
import logging.ErrorLogger

/**
 * X5 浏览器 Activity
 * 继承自 BaseWebActivity
 */
class X5_Activity : BaseWebActivity() {

    /**
     * Flag shared by every instance of this activity. It is set once a connected fullscreen change
     * succeeds and cleared whenever the network is found down.
     */
    companion object {
        @JvmField
        var routeReady = false

        /**
         * Adds four optional query values in a fixed order: affiliateCode, fbPixelId, tid, then
         * gaid. Each one overwrites a parameter of the same name, so building from an
         * already-tagged link does not duplicate keys.
         */
        @JvmStatic
        fun buildTargetUrl(link: String, gaid: String): String {
            // When routing is off, the page path is appended to the link; when it is on, the link
            // is used unchanged.
            val base = if (AppTestApp.routeEnabled) link else UrlHelper.appendPath(link, "/m/index.html")
            var uri = Uri.parse(base)
            val affiliateCode = AppTestApp.affiliateCode
            if (!affiliateCode.isNullOrBlank()) {
                uri = uri.addOrReplaceQueryParam("affiliateCode", affiliateCode)
            }
            val fbPixelId = AppTestApp.fbPixelId
            if (!fbPixelId.isNullOrBlank()) {
                uri = uri.addOrReplaceQueryParam("fbPixelId", fbPixelId)
            }
            val tid = AppTestApp.tid
            if (!tid.isNullOrBlank()) {
                uri = uri.addOrReplaceQueryParam("tid", tid)
            }
            // An empty ad id or the value "0" leaves gaid out of the address.
            if (StringUtils.isNotEmpty(gaid) && gaid != "0") {
                uri = uri.addOrReplaceQueryParam("gaid", gaid)
            }
            return uri.toString()
        }

        /**
         * Rebuilds the whole query because Uri.Builder cannot edit one parameter in place.
         * Example: "?a=1&tid=old" with key tid and value t9 gives "?a=1&tid=t9", while key b with
         * value 2 gives "?a=1&b=2".
         */
        @JvmStatic
        fun Uri.addOrReplaceQueryParam(key: String, value: String): Uri {
            val existingKeys = queryParameterNames
            val builder = buildUpon().clearQuery()
            var replaced = false
            for (existingKey in existingKeys) {
                // queryParameterNames holds each name once and getQueryParameter returns its first
                // value, so a key that appears twice collapses to a single entry.
                builder.appendQueryParameter(existingKey, if (existingKey == key) value else getQueryParameter(existingKey))
                if (existingKey == key) replaced = true
            }
            if (!replaced) {
                builder.appendQueryParameter(key, value)
            }
            return builder.build()
        }
    }

    @JvmField
    var savedLink: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activtiy_vassonic
    }

    override fun getContainerId(): Int {
        return R.id.frameLayout
    }

    override fun isZoomEnabled(): Boolean {
        return false
    }

    override fun isSplashEnabled(): Boolean {
        return AppTestApp.routeEnabled
    }

    override fun isLoginEnabled(): Boolean {
        return true
    }

    override fun isKeepScreenOn(): Boolean {
        return false
    }

    override fun isCacheInterceptEnabled(): Boolean {
        return true
    }

    override fun isShowLoading(): Boolean {
        return true
    }

    override fun isPermissionRequired(): Boolean {
        return true
    }

    /**
     * The latch starts at one and is counted down only after super.onCreate returns. This signals
     * to the speed-test objects that share it that base setup is finished.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val countDownLatch = CountDownLatch(1)

        // 在 super.onCreate 之前读取保存的链接
        savedLink = AppTestApp.instance!!.prefs!!.getString(AppTestApp.SAVED_LINK_KEY, "")
        // The speed test is launched before the base class sets up, so the network check overlaps
        // with layout and web view creation.
        startSpeedTest(countDownLatch)

        super.onCreate(savedInstanceState)
        countDownLatch.countDown()

        if (StringUtils.isNotEmpty(savedLink)) {
            val savedTime = AppTestApp.instance!!.prefs!!.getLong(AppTestApp.LINK_TIME_KEY, -1L)
            val currentTime = Date().time
            // A missing timestamp (-1) or an age of at least 86,400,000 ms (24 hours) discards the
            // saved link. A younger link is rebuilt with the current ad id and loaded.
            if (savedTime == -1L || currentTime - savedTime >= 1000L * 60 * 60 * 24) {
                savedLink = null
            } else {
                val finalUrl = savedLink?.let { buildTargetUrl(it, AppTestApp.instance!!.getAdId()) }
                // Clears the ready state before the new start address is set and the web view is
                // initialised with it.
                isPageReady = false
                startUrl = finalUrl!!
                initWebView()
            }
        }

        // An OpenInstall channel of "0" skips both the init here and the later getInstall call.
        if ("0" != AppTestApp.openInstallChannel) {
            ErrorLogger.log("OpenInstall.init")
            OpenInstall.init(applicationContext)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // Runs after the flag change so the height is recalculated for the new window size.
        adjustWebViewHeight()
    }

    /**
     * Any fullscreen change first resets the loading dialog. If there is no active network,
     * routeReady is cleared and the retry dialog opens. Once routeReady is true and the network is
     * up, later calls do nothing more.
     */
    override fun onFullscreenChanged(isFullScreen: Boolean) {
        loadingDialog.reset()
        val resources = resources
        var connected = false
        (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.let {
            connected = it.isConnectedOrConnecting
        }
        if (!connected) {
            routeReady = false
            this.webView.post(ToastRunnable(this, 15))
            // A latch with count zero is already released, so any wait on it returns at once.
            showRetryDialog(CountDownLatch(0))
            return
        }
        if (!routeReady) {
            // Only a fullscreen change while connected marks the route ready, which turns the
            // background white and fetches install data. A non-fullscreen change while not yet
            // ready goes to the retry dialog instead.
            if (isFullScreen) {
                routeReady = true
                ToastUtils.show(resources.getText(R.string.find_fastest_route))
                loadingDialog.refresh(
                    resources.getText(R.string.mloading_dialog_succeed) as String,
                    2L
                )
                window.setBackgroundDrawableResource(R.color.white)
                if ("0" != AppTestApp.openInstallChannel) {
                    OpenInstall.getInstall(GoogleAdIdListener(this, 21))
                }
                return
            }
            this.webView.post(ToastRunnable(this, 15))
            showRetryDialog(CountDownLatch(0))
        }
    }

    /**
     * Limits the retry dialog to one showing per activity instance; nothing here sets it back to
     * false.
     */
    @JvmField
    var retryShown = false

    fun showRetryDialog(countDownLatch: CountDownLatch) {
        if (isFinishing || retryShown) return
        retryShown = true
        TrackIdHelper(this)
        val trackId = TrackIdHelper.seed.toString()
        // The seed's string form needs at least four characters for these two substrings. Example:
        // seed 1234567890 with random 512 gives "512-1234-7890".
        val prefix = trackId.substring(0, 4)
        val suffix = trackId.substring(trackId.length - 4)
        val random = (100..10000).random()
        val trackIdFormatted = "$random-$prefix-$suffix"
        ReportLogger.log("user retry test line, trackId: $trackIdFormatted")

        val resources = resources
        AlertDialog.Builder(
            this,
        ).run {
            setIcon(android.R.drawable.ic_delete)
            setTitle(resources.getString(R.string.no_network))
            setMessage(resources.getString(R.string.domain_route_not_found) + " ($trackIdFormatted)")
            // The dialog cannot be dismissed by back or an outside tap, so the retry button is the
            // only way out.
            setCancelable(false)
            val retryListener = DialogClickListener(this@X5_Activity, countDownLatch, 1)
            setPositiveButton(R.string.retry, retryListener)
            create().show()
        }
    }

    /**
     * Both branches follow the same pattern: a task object and a LineConsumer share the caller's
     * latch, and the task runs on an executor. The result goes to the consumer on that class's
     * resultExecutor. Only the task class, its number codes and the executors differ with
     * routeEnabled.
     */
    fun startSpeedTest(countDownLatch: CountDownLatch) {
        if (AppTestApp.routeEnabled) {
            val speedTestTask = SpeedTestTask(this, countDownLatch)
            val lineConsumer = LineConsumer(this, countDownLatch, 0)
            val activity = speedTestTask.context()
            if (activity != null) {
                ToastUtils.show(activity.resources.getText(R.string.tip_speed_test))
            }
            val task = GoogleAdIdListener(speedTestTask, 6)
            var executor: Executor = SpeedTestTask.primaryExecutor
            // 未允许默认执行器时改用备用执行器
            if (!AsyncTasks.allowDefaultExecutor && executor === ExecutorConstants.defaultExecutor) {
                executor = AsyncTasks.fallbackExecutor
            }
            val asyncTask = AsyncTasks.call(
                executor,
                task
            )
            asyncTask.addOnSuccessListener(lineConsumer, SpeedTestTask.resultExecutor)
        } else {
            val speedTestFallback = SpeedTestFallback(this, countDownLatch)
            val lineConsumer = LineConsumer(this, countDownLatch, 1)
            val activity = speedTestFallback.context()
            if (activity != null) {
                ToastUtils.show(activity.resources.getText(R.string.tip_speed_test))
            }
            val task = GoogleAdIdListener(speedTestFallback, 5)
            var executor: Executor = SpeedTestFallback.primaryExecutor
            // 未允许默认执行器时改用备用执行器
            if (!AsyncTasks.allowDefaultExecutor && executor === ExecutorConstants.defaultExecutor) {
                executor = AsyncTasks.fallbackExecutor
            }
            val asyncTask = AsyncTasks.call(
                executor,
                task
            )
            // The non-routing branch hands its result to the consumer in the same way as the
            // routing branch.
            asyncTask.addOnSuccessListener(lineConsumer, SpeedTestFallback.resultExecutor)
        }
    }
}
