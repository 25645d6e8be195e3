package prod.apptest.com

import android.app.Application
import android.content.SharedPreferences
import android.net.Uri
import android.webkit.WebView
import analytics.queue.AppUtils
import prod.app_007jltlbf1.com.R

/**
 * The application: reads the line settings from resources and keeps the working line.
 */
class AppTestApp : Application() {

    companion object {
        const val SAVED_LINK_KEY = "saved_link"
        const val LINK_TIME_KEY = "saved_link_time"
        const val AD_ID_KEY = "ad_id"

        @JvmStatic
        lateinit var instance: AppTestApp

        @JvmField
        var routeEnabled = true

        @JvmField
        var skipPageCheck = false

        /** The candidate lines that the speed test times. */
        @JvmField
        var lines: List<String> = emptyList()

        /** The one link used with routing off. */
        @JvmField
        var link = ""

        @JvmField
        var affiliateCode: String? = null

        @JvmField
        var fbPixelId: String? = null

        @JvmField
        var tid: String? = null

        @JvmField
        var openInstallChannel: String? = null

        @JvmField
        var adjustAppToken: String? = null

        /** Pages that failed the check; their lines are left out of later speed tests. */
        @JvmField
        val blackLines: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

        @JvmStatic
        fun addBlackLine(url: String) {
            blackLines.add(url)
        }

        /** A line and a blacklisted page are compared without their queries. */
        @JvmStatic
        fun isBlackLine(line: String): Boolean = blackLines.any { withoutQuery(it) == withoutQuery(line) }

        @JvmStatic
        fun withoutQuery(url: String): String = Uri.parse(url).buildUpon().clearQuery().build().toString()
    }

    lateinit var prefs: SharedPreferences
    var mainWebView: WebView? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        prefs = getSharedPreferences("apptest", MODE_PRIVATE)
        routeEnabled = resources.getBoolean(R.bool.route_enabled)
        skipPageCheck = resources.getBoolean(R.bool.skip_page_check)
        lines = resources.getStringArray(R.array.route_lines).toList()
        link = getString(R.string.route_link)
        affiliateCode = getString(R.string.affiliate_code)
        fbPixelId = getString(R.string.fb_pixel_id)
        tid = getString(R.string.tid)
        openInstallChannel = getString(R.string.open_install_channel)
        adjustAppToken = getString(R.string.adjust_app_token)
    }

    /** Keeps the working line; with keepTime its time is saved too, else the time is dropped. */
    fun saveLink(link: String, keepTime: Boolean) {
        val editor = prefs.edit().putString(SAVED_LINK_KEY, link)
        if (keepTime) editor.putLong(LINK_TIME_KEY, System.currentTimeMillis()) else editor.remove(LINK_TIME_KEY)
        editor.apply()
    }

    /** The advertising id kept for this install, "" when there is none. */
    fun getAdId(): String = prefs.getString(AD_ID_KEY, "")!!

    /** Asks the ad-id service (it blocks: call off the main thread) and keeps its id; limited tracking keeps none. */
    fun loadAdId(): String {
        AppUtils.getAdIdInfo(this)?.let { prefs.edit().putString(AD_ID_KEY, if (it.limitAdTracking) null else it.adId).apply() }
        return getAdId()
    }
}
