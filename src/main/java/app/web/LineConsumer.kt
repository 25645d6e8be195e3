/*
 * Receives an IdLine for an X5_Activity and decides whether to ask for a retry or point the web
 * view at a new URL. Both index branches run identical steps, so index does not change the
 * outcome.
 */
package app.web

import identity.IdLine
import java.util.concurrent.CountDownLatch
import prod.apptest.com.activity.X5_Activity
import util.StringUtils

class LineConsumer(
    @JvmField val activity: X5_Activity,
    @JvmField val latch: CountDownLatch,
    @JvmField val index: Int,
) {

    fun onResult(result: Any?) {
        // Any result that is not an IdLine throws ClassCastException at this cast.
        result as IdLine
        when (index) {
            0 -> {
                // "NA" is treated as an empty id
                val aaid = if (result.oaid == "NA") "" else result.oaid!!
                val gaid: String = result.gaid
                // An empty id shows the retry dialog with the latch, and an id equal to savedLink
                // leaves the page alone. Only a different id builds a URL from both ids and
                // reinitialises the web view.
                if (StringUtils.isEmptyId(aaid)) activity.showRetryDialog(latch)
                else if (aaid != activity.savedLink) {
                    val url = X5_Activity.buildTargetUrl(aaid, gaid)
                    // The ready flag and start URL are updated before initWebView runs with the
                    // new target.
                    activity.isPageReady = false
                    activity.startUrl = url
                    activity.initWebView()
                }
            }

            else -> {
                // For oaid "NA", aaid becomes the empty string, and a null oaid throws at the !!.
                val aaid = if (result.oaid == "NA") "" else result.oaid!!
                val gaid: String = result.gaid
                if (StringUtils.isEmptyId(aaid)) activity.showRetryDialog(latch)
                else if (aaid != activity.savedLink) {
                    val url = X5_Activity.buildTargetUrl(aaid, gaid)
                    activity.isPageReady = false
                    activity.startUrl = url
                    activity.initWebView()
                }
            }
        }
    }
}
