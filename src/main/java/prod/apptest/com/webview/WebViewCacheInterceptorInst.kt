package prod.apptest.com.webview

import android.webkit.WebResourceResponse
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import prod.apptest.com.AppTestApp
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException

/**
 * Fetches the web view's requests through OkHttp with a disk cache and answers them as
 * WebResourceResponses.
 */
class WebViewCacheInterceptorInst private constructor() {
    private val app = AppTestApp.instance
    private val client = OkHttpClient.Builder()
        .cache(Cache(File(app.cacheDir, "web_cache"), 50L * 1024 * 1024))
        .build()
    private var userAgent: String? = null

    /** Remembers the user agent that the page is loaded with, for the requests that follow. */
    fun loadUrl(url: String, userAgent: String?) {
        this.userAgent = userAgent
    }

    /** The response for url, or null when it is not http(s) cannot be fetched or has a status the framework refuses. */
    fun interceptRequest(url: String): WebResourceResponse? {
        if (!url.startsWith("http")) return null
        val request = Request.Builder().url(url)
        userAgent?.let { request.header("User-Agent", it) }
        return try {
            client.newCall(request.build()).execute().use { response ->
                val contentType = response.body?.contentType()
                val mimeType = contentType?.let { "${it.type}/${it.subtype}" } ?: "text/html"
                val headers = response.headers.toMultimap().mapValues { it.value.joinToString(",") }
                WebResourceResponse(
                    mimeType, contentType?.charset()?.name() ?: "UTF-8", response.code,
                    response.message.ifEmpty { "OK" }, headers, ByteArrayInputStream(response.body!!.bytes())
                )
            }
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            // The framework refuses a 3xx status.
            null
        }
    }

    companion object {
        private var instance: WebViewCacheInterceptorInst? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): WebViewCacheInterceptorInst = instance?.takeIf { it.app === AppTestApp.instance } ?: WebViewCacheInterceptorInst().also { instance = it }
    }
}
