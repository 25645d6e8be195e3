/*
 * Hosts one WebView page and connects it to native features: JavaScript bridges, social and
 * Firebase sign-in, push tokens, file upload, image saving, keyboard resizing and screen-on
 * control. onCreate sets up the window, layout, loading dialog, credential objects and result
 * launchers, and assigns webView. initWebView can only run after that, because it registers
 * bridges, clients and settings on webView and then loads startUrl. Results from native flows go
 * back to the page through runJsCallback, using either an explicit callback name or the one stored
 * in pendingCallbackName. Subclasses supply the layout and feature switches through the abstract
 * methods at the end.
 */
package app.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.login.LoginBehavior
import com.facebook.login.widget.LoginButton
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.xiasuhuei321.loadingdialog.view.LoadingDialog
import config.WebConfig
import credential.CredentialCallback
import dialog.UploadCancelListener
import helper.WebViewHelper
import imaging.ActivityHolder
import listener.CompletionListener
import log.LogUtils
import login.FacebookLoginCallback
import prod.app_007jltlbf1.com.R
import prod.apptest.com.AppTestApp
import prod.apptest.com.js.AndroidJsBridge
import prod.apptest.com.webview.WebViewCacheInterceptorInst
import ui.KeyboardLayoutListener
import ui.KeyboardResizeHelper
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The abstract methods at the end are the subclass hooks; onCreate and initWebView read several of
 * them.
 */
abstract class BaseWebActivity : AppCompatActivity() {

    /**
     * Holds process-wide state shared by every instance; the first onCreate fills offlineAssets
     * and later instances reuse it.
     */
    companion object {
        @JvmField
        var openCheck2 = false

        // assets/offline 下的离线资源文件名
        @JvmField
        val offlineAssets = HashSet<String>()

        // 通过 Credential Manager 拉起 Google 登录
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun requestGoogleCredential(activity: BaseWebActivity, callback: String?) {
            // The name is stored before the asynchronous request starts, because callJsCallback
            // reads pendingCallbackName; a Facebook or OAuth login started meanwhile overwrites
            // it.
            activity.pendingCallbackName = callback
            // googleCredentialOption and credentialManager are lateinit and set in onCreate, so
            // calling this earlier throws UninitializedPropertyAccessException.
            val request = GetCredentialRequest(listOf(activity.googleCredentialOption))
            // The signal is not kept, so nothing here can cancel the request once it is issued.
            val cancelSignal = CancellationSignal()
            val executor = ContextCompat.getMainExecutor(activity)
            // The main executor delivers the CredentialCallback on the UI thread.
            activity.credentialManager.getCredentialAsync(activity, request, cancelSignal, executor, CredentialCallback(activity, 1))
        }

        /**
         * Returns an empty string when s is null (the !! throws and is caught) or not valid
         * Base64; decoded bytes are read as UTF-8, so "aGk=" gives "hi".
         */
        @JvmStatic
        fun decodeBase64(s: String?): String {
            return try {
                val bytes = Base64.decode(s!!, Base64.DEFAULT)
                String(bytes, StandardCharsets.UTF_8)
            } catch (e: Exception) {
                ""
            }
        }

        // 让按钮在 LinearLayout 中平分宽度
        @JvmStatic
        fun setButtonWeight(button: Button?) {
            // Weight 1 with width 0 makes LinearLayout split space only by weight, so every button
            // set this way gets an equal share; the cast throws ClassCastException if the parent
            // is not a LinearLayout.
            if (button != null) {
                val layoutParams = button.layoutParams as LinearLayout.LayoutParams
                layoutParams.weight = 1.0f
                layoutParams.width = 0
                button.layoutParams = layoutParams
            }
        }
    }

    @JvmField
    var isPageReady = false
    @JvmField
    val ioExecutor: ExecutorService = Executors.newFixedThreadPool(3)
    /**
     * Set in onCreate when the activity is created.
     */
    @JvmField
    var startTimeMillis: Long = 0L
    /**
     * initWebView loads this value, so it must be set before that call.
     */
    @JvmField
    var startUrl = ""

    /**
     * Assigned in onCreate from R.id.twv_test; every method that touches it needs onCreate to have
     * run.
     */
    lateinit var webView: WebView
    @JvmField
    var webContainer: ViewGroup? = null

    /**
     * Held from the moment a chooser opens until onActivityResult answers request 1, 2 or 4; it is
     * cleared after one answer.
     */
    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Written by launchCamera before the camera starts and read back for request code 2 in
     * onActivityResult.
     */
    @JvmField
    var cameraImagePath: String? = null
    /**
     * After a successful capture, receives the same path as cameraImagePath.
     */
    @JvmField
    var downloadedImagePath: String? = null
    @JvmField
    var alertDialog: AlertDialog? = null
    @JvmField
    var webSettings: WebSettings? = null
    @JvmField
    var webViewHelper: WebViewHelper? = null
    lateinit var loadingDialog: LoadingDialog
    /**
     * Set to this in onCreate and passed to the Android and GoogleLoginBridge bridges in
     * initWebView.
     */
    @JvmField
    var currentActivity: BaseWebActivity? = null
    @JvmField
    var loadingLayout: RelativeLayout? = null
    @JvmField
    var activityHelper: ActivityHolder? = null
    /**
     * Starts false and is changed only in onConfigurationChanged, so adjustWebViewHeight treats
     * the screen as portrait until an orientation change arrives.
     */
    @JvmField
    var isLandscape = false
    /**
     * Shared by the Google credential, Facebook and OAuth flows; the last flow started decides
     * which page function callJsCallback reaches.
     */
    @JvmField
    var pendingCallbackName: String? = null
    /**
     * Kept apart from pendingCallbackName, so a LINE login does not overwrite the name used by the
     * other flows.
     */
    @JvmField
    var lineCallbackName: String? = null
    lateinit var credentialManager: CredentialManager
    lateinit var googleCredentialOption: GetSignInWithGoogleOption
    @JvmField
    var startActivityLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var lineLoginLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var customView: View? = null
    @JvmField
    var customViewCallback: WebChromeClient.CustomViewCallback? = null

    @JvmField
    val sdkVersion = Build.VERSION.SDK_INT

    /**
     * As a field initializer, this registers during construction, before the activity reaches
     * STARTED, which registerForActivityResult requires.
     */
    @JvmField
    val resultLauncher: ActivityResultLauncher<*> = registerForActivityResult(ActivityResultContracts.RequestPermission(), SignInCallback(this, 2))

    /**
     * Passes the URL to ActionRunnable on the I/O pool, so the work runs off the caller's thread.
     */
    open fun downloadTextFileAction(urlString: String?) {
        ioExecutor.execute(ActionRunnable(this, urlString, 0))
    }

    /**
     * Bridges are added before loadUrl, because an interface added with addJavascriptInterface
     * only becomes visible to the page on the next load.
     */
    fun initWebView() {
        webView!!.addJavascriptInterface(JsBridge(this), "JSInterface")
        // Registers under "Android"; when the check below passes, GoogleLoginBridge takes over the
        // same name and this bridge is no longer reachable.
        webView!!.addJavascriptInterface(AndroidJsBridge(currentActivity), "Android")
        webView!!.addJavascriptInterface(OpenBridge(this), "LaunchOpen")
        webView!!.addJavascriptInterface(CloseBridge(this), "LaunchClose")
        webView!!.addJavascriptInterface(ColorBridge(this), "Color")
        webView!!.addJavascriptInterface(LogOpenBridge(this), "LogOpen")
        webView!!.addJavascriptInterface(WindowCloseBridge(this), "LogClose")
        webView!!.addJavascriptInterface(CacheCleanerBridge(this), "LogTest")
        webView!!.setDownloadListener(DownloadHandler(this))
        // 配置了 Google Web Client ID 时改用带 Google 登录的桥接
        if (!getString(R.string.google_web_client_id).startsWith("\${")) {
            webView!!.addJavascriptInterface(GoogleLoginBridge(this, currentActivity), "Android")
        }
        // Long presses on the WebView go to ImageLongClickListener.
        webView!!.setOnLongClickListener(ImageLongClickListener(this))
        // 仅在 debuggable 包中开启 WebView 调试
        if ((applicationInfo.flags and 2) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Read once here; changing the subclass answer later has no effect on this client.
        val cacheIntercept = isCacheInterceptEnabled()
        webView!!.webViewClient = OfflineWebViewClient(this, cacheIntercept)
        webView!!.webChromeClient = BrowserChromeClient(this)
        // Removes the interface that some older WebView versions register on their own.
        webView!!.removeJavascriptInterface("searchBoxJavaBridge_")
        webView!!.settings.userAgentString = WebConfig.userAgent
        webSettings = webView!!.settings
        val settings = webSettings!!
        settings.setJavaScriptEnabled(true)
        if (isZoomEnabled()) {
            settings.setSupportZoom(true)
            settings.setBuiltInZoomControls(true)
        }
        settings.setDisplayZoomControls(false)
        settings.setTextZoom(100)
        // Network images are not fetched while this setting stays true.
        settings.setBlockNetworkImage(true)
        settings.setAllowContentAccess(true)
        settings.setAllowFileAccess(true)
        settings.setDatabaseEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setSavePassword(false)
        settings.setSaveFormData(false)
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setSupportMultipleWindows(true)
        settings.setMediaPlaybackRequiresUserGesture(false)
        settings.setCacheMode(-1)
        settings.setMinimumFontSize(1)
        settings.setMinimumLogicalFontSize(1)
        // HTTP subresources on an HTTPS page are blocked.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        webView!!.loadUrl(startUrl)
        // Passes the same start URL to the WebViewCacheInterceptorInst singleton.
        WebViewCacheInterceptorInst.getInstance().loadUrl(startUrl, webView!!.settings.userAgentString)
    }

    open fun facebookLogin(callback: String?) {
        // Stored for callJsCallback before anything else happens in this flow.
        pendingCallbackName = callback
        // 先清除已有的 Facebook 令牌
        if (AccessToken.getCurrentAccessToken() != null) {
            // Clears any cached Facebook session, so the next login cannot reuse an old token.
            AccessToken.setCurrentAccessToken(null)
        }
        runOnUiThread(ToastRunnable(this, 19))
    }

    /**
     * The token arrives later through CompletionListener with the callback name; exceptions thrown
     * while starting the request go back at once as "Failure: " plus the message.
     */
    open fun generateFcmToken(callback: String?) {
        try {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(CompletionListener(11, this, callback))
        } catch (e: Exception) {
            runJsCallback("Failure: ${e.message}", callback)
        }
    }

    /**
     * No-op hook for subclasses; nothing in this class calls it.
     */
    open fun onFullscreenChanged(entering: Boolean) {}

    /**
     * In landscape it uses the full display height. In portrait it subtracts 10 px when a notch is
     * found, otherwise the status-bar height. Example: heightPixels 2340 and a status bar of 80
     * give 2260 without a notch and 2330 with one.
     */
    fun adjustWebViewHeight() {
        //尝试获取状态栏高度
        val resourceId = applicationContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        var hasNotch = false
        // Falls back to 0 when the system dimension resource is missing.
        val statusBarHeight = if (resourceId > 0) applicationContext.resources.getDimensionPixelSize(resourceId) else 0
        //获取屏幕宽度和高度
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        //获取屏幕宽度
        val screenWidth = outMetrics.widthPixels
        //获取屏幕高度
        val screenHeight: Int
        if (isLandscape) {
            screenHeight = outMetrics.heightPixels
        } else {// 垂直方向
            val notchScreen: Int
            // For this manufacturer, a vendor system property is read through reflection, because
            // SystemProperties is not public API; any failure counts as no notch.
            if ("Xiaomi" == Build.MANUFACTURER) {
                // 小米系列机型判断是否刘海屏方法，读取系统属性
                notchScreen = try {
                    val systemPropertiesClass = classLoader.loadClass("android.os.SystemProperties")
                    val getIntMethod = systemPropertiesClass.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                    // getInt is static, so the receiver passed to invoke is ignored.
                    getIntMethod.invoke(systemPropertiesClass, "ro.miui.notch", 0) as Int
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            } else {
                notchScreen = 0
            }
            // A notch is reported either by the vendor property, by a vendor feature flag, or on
            // API 28+ by a display cutout in the window insets.
            if (notchScreen != 1 && !packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                val decorView: View? = window.decorView
                // rootWindowInsets is null until the decor view is attached, so an earlier call
                // never finds a cutout.
                val rootWindowInsets = if (decorView != null && Build.VERSION.SDK_INT >= 28) decorView.rootWindowInsets else null
                val displayCutout = rootWindowInsets?.displayCutout
                if (displayCutout != null) {
                    hasNotch = true
                }
            } else {
                hasNotch = true
            }
            screenHeight = if (hasNotch) {
                outMetrics.heightPixels - 10
            } else {
                outMetrics.heightPixels - statusBarHeight
            }
        }
        //设置WebView的宽度和高度
        val layoutParams = webView!!.layoutParams
        layoutParams.width = screenWidth
        layoutParams.height = screenHeight
        // Assigning the params again triggers a new layout pass with the new size.
        webView!!.layoutParams = layoutParams
    }

    /**
     * Requests the profile and OpenID scopes. If channelId is null, the !! throws, and the failure
     * goes to the page like any other launch error.
     */
    open fun lineSdkLoginAction(channelId: String?, callback: String?) {
        try {
            val params = LineAuthenticationParams.Builder()
                .scopes(listOf(Scope.PROFILE, Scope.OPENID_CONNECT))
                .build()
            val loginIntent = LineLoginApi.getLoginIntent(this, channelId!!, params)
            // Set only after the intent is built; the failure branch uses the callback argument
            // directly.
            lineCallbackName = callback
            // lineLoginLauncher is registered in onCreate; before that the !! throws and the catch
            // reports the failure.
            lineLoginLauncher!!.launch(loginIntent)
        } catch (e: Exception) {
            LogUtils.e("line:launch failure", e)
            // Reports the failure by loading a javascript: URL that calls the named window
            // function, rather than going through runJsCallback.
            webView!!.loadUrl("javascript:window.$callback('Failure: ${e.message}')")
        }
    }

    @Suppress("DEPRECATION")
    fun saveBitmapToGallery(bitmap: Bitmap) {
        // Below API 29 without storage permission, this asks with code 1001 and returns without
        // saving; onRequestPermissionsResult does not handle 1001, so the caller must call again
        // once permission is granted.
        if (Build.VERSION.SDK_INT < 29
            && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 1001)
            return
        }
        // Files go to DCIM/Camera under the external storage root and are named by the current
        // time in milliseconds, e.g. 1700000000000.jpg.
        val dirPath = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator
        val pictureDir = File(dirPath)
        if (!pictureDir.exists() && !pictureDir.mkdirs()) {
            runOnUiThread(ToastRunnable(this, 12))
            return
        }
        val file = File(dirPath, "${System.currentTimeMillis()}.jpg")
        try {
            // use closes the stream even when compress or flush throws; quality 100 is the highest
            // JPEG setting.
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                runOnUiThread(DispatchRunnable(28, this, file))
            }
        } catch (e: Exception) {
            // Any I/O or security failure ends in the same toast.
            runOnUiThread(ToastRunnable(this, 13))
        }
    }

    /**
     * Used by url2bitmap from API 29 on. IS_PENDING=1 hides the new row from other apps until it
     * is set back to 0 after a successful compress; a failed compress or an exception deletes the
     * row, so no empty entry remains.
     */
    fun saveBitmapViaMediaStore(bitmap: Bitmap, fileName: String) {
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.IS_PENDING, 1)
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/AppDownload")
        }
        val resolver = contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        if (uri == null) {
            runOnUiThread(ToastRunnable(this, 2))
            return
        }
        try {
            // openOutputStream can return null; the !! then throws, and the catch below deletes
            // the row.
            resolver.openOutputStream(uri).use { os ->
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os!!)) {
                    contentValues.clear()
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(uri, contentValues, null, null)
                    runOnUiThread(ToastRunnable(this, 3))
                } else {
                    resolver.delete(uri, null, null)
                    runOnUiThread(ToastRunnable(this, 4))
                }
            }
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            runOnUiThread(ToastRunnable(this, 5))
        }
    }

    /**
     * Only strings starting with "data:image" are handled; any other input does nothing and shows
     * no message. For "data:image/png;base64,<payload>", the MIME type is "image/png", the
     * extension "png", and the bytes are everything after the first comma.
     */
    fun saveBase64Image(base64Data: String?) {
        val sdk = Build.VERSION.SDK_INT
        if (sdk < 29
            && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 1001)
            return
        }
        try {
            if (base64Data!!.startsWith("data:image")) {
                // Input without ";" makes indexOf return -1; substring then throws, and the outer
                // catch shows the generic failure toast.
                val mimeType = base64Data.substring(5, base64Data.indexOf(";"))
                // Unknown MIME types fall back to the png extension.
                val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: "png"
                val imageBytes = Base64.decode(base64Data.substring(base64Data.indexOf(",") + 1), Base64.DEFAULT)

                val fileName = "img_${System.currentTimeMillis()}.$extension"
                val contentValues = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                }

                // Below API 29 the bytes are written straight to Pictures/AppDownload, and
                // scanFile then adds the file to the media index.
                if (sdk < 29) {
                    @Suppress("DEPRECATION")
                    val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/AppDownload")
                    if (!picturesDir.exists() && !picturesDir.mkdirs()) {
                        runOnUiThread(ToastRunnable(this, 6))
                        return
                    }
                    val file = File(picturesDir, fileName)
                    FileOutputStream(file).use {
                        it.write(imageBytes)
                        it.flush()
                    }
                    MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), null, null)
                    runOnUiThread(ToastRunnable(this, 7))
                    return
                }
                // From API 29 the same folder is given as a relative path; unlike
                // saveBitmapViaMediaStore, this path sets no IS_PENDING flag.
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/AppDownload")
                val resolver = contentResolver
                val contentUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                if (contentUri == null) {
                    runOnUiThread(ToastRunnable(this, 10))
                    return
                }
                // A null stream shows its own toast, but the inserted row is left in place.
                resolver.openOutputStream(contentUri).use { stream ->
                    if (stream != null) {
                        stream.write(imageBytes)
                        stream.flush()
                        runOnUiThread(ToastRunnable(this, 8))
                    } else {
                        runOnUiThread(ToastRunnable(this, 9))
                    }
                }
            }
        } catch (e: Exception) {
            runOnUiThread(ToastRunnable(this, 11))
        }
    }

    /**
     * Builds a Firebase OAuth provider for providerId and reports through pendingCallbackName.
     */
    open fun oauthLogin(providerId: String, callback: String?) {
        pendingCallbackName = callback
        val provider = OAuthProvider.newBuilder(providerId, FirebaseAuth.getInstance()).build()
        val auth = FirebaseAuth.getInstance()
        // 存在未完成的登录结果时直接沿用
        val pendingResult = auth.pendingAuthResult
        // A pending result means an earlier provider sign-in is still running, for example after
        // the activity was recreated. Attaching to it avoids starting a second flow; success and
        // failure go to their own callback modes.
        if (pendingResult != null) {
            pendingResult.addOnSuccessListener(SignInCallback(this, 0)).addOnFailureListener(SignInCallback(this, 3))
            return
        }
        auth.startActivityForSignInWithProvider(this, provider)
            .addOnSuccessListener(SignInCallback(this, 6))
            .addOnFailureListener(SignInCallback(this, 8))
    }

    @Suppress("UNCHECKED_CAST")
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 || requestCode == 2 || requestCode == 4) {
            if (filePathCallback != null) {
                // On cancel, the callback still gets null; the WebView waits for an answer on
                // every chooser before it can open another.
                if (resultCode != Activity.RESULT_OK) {
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                }
                if (resultCode == Activity.RESULT_OK) {
                    var resultUri: Uri? = null
                    when (requestCode) {
                        1, 4 -> {
                            if (data != null) resultUri = data.data
                        }
                        2 -> {
                            // The camera writes to the path chosen in launchCamera, so the result
                            // Uri is built from cameraImagePath rather than from data.
                            if (!TextUtils.isEmpty(cameraImagePath)) {
                                val cameraFile = File(cameraImagePath!!)
                                val cameraUri = Uri.fromFile(cameraFile)
                                // Asks the media scanner to index the new photo.
                                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cameraUri))
                                //使用产生图片的路径来产生URI
                                resultUri = Uri.fromFile(cameraFile)
                                //记录下新照片的路径
                                downloadedImagePath = cameraImagePath
                            }
                        }
                    }
                    if (filePathCallback != null) {
                        // Delivers a single-entry array and clears the callback, so a second
                        // result for the same chooser is ignored.
                        filePathCallback?.onReceiveValue(arrayOf(resultUri) as Array<Uri>)
                        filePathCallback = null
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Called only when the activity handles the change itself rather than being recreated;
        // adjustWebViewHeight branches on the value.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // offlineAssets belongs to the companion, so listing assets/offline happens once per
        // process; if that folder is empty, the next onCreate lists it again.
        if (offlineAssets.isEmpty()) {
            try {
                val files = assets.list("offline")
                if (files != null) {
                    Collections.addAll(offlineAssets, *files)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // finish() does not return early, so the rest of onCreate still runs for this
            // instance.
            finish()
        }

        startTimeMillis = System.currentTimeMillis()
        currentActivity = this
        //keep display layer transparent
        window.setFormat(PixelFormat.TRANSLUCENT)
        //键盘弹出时调整布局大小，初始时隐藏键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(getLayoutId())
        // Used below to choose the status-bar icon colour.
        val color = resources.getColor(R.color.colorbar, null)

        // 键盘弹出时随可见区域调整内容高度
        val keyboardHelper = KeyboardResizeHelper()
        keyboardHelper.isFirst = true
        // The first child of android.R.id.content is the root view set by setContentView.
        val childOfContent = (findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
        keyboardHelper.childOfContent = childOfContent
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(keyboardHelper, this))
        keyboardHelper.frameLayoutParams = childOfContent.layoutParams as FrameLayout.LayoutParams

        // 浅色状态栏背景时使用深色状态栏图标
        val decorView: View? = window.decorView
        if (decorView != null) {
            // Luminance at or above 0.5 switches to dark status-bar icons: white (1.0) switches,
            // black (0.0) does not. Assigning systemUiVisibility replaces any other flags set
            // there.
            if (!(ColorUtils.calculateLuminance(color) < 0.5)) {
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        webViewHelper = WebViewHelper(this)
        // From here on webView is initialised, which initWebView and the lifecycle methods depend
        // on.
        webView = findViewById(R.id.twv_test)
        webContainer = findViewById(getContainerId())
        loadingLayout = findViewById(R.id.loading)
        // Also published on the application instance as its main WebView.
        AppTestApp.instance.mainWebView = webView

        // loadingDialog is lateinit and assigned only here, so when isShowLoading() is false, any
        // read of it throws.
        if (isShowLoading()) {
            val loading = LoadingDialog(this)
            loadingDialog = loading
            val text = resources.getText(R.string.mloading_dialog) as String
            loading.setLoadingText(text)
            loading.setLoadStyle(1)
            loading.show()
        }

        val helper = ActivityHolder(5)
        helper.activity = this
        activityHelper = helper

        val callbackManager = CallbackManager.Factory.create()
        val facebookLoginButton = findViewById<LoginButton>(R.id.login_button)
        // The Facebook button is optional in the layout; web-only behaviour keeps login inside a
        // web dialog.
        if (facebookLoginButton != null) {
            facebookLoginButton.setPermissions("email", "public_profile")
            facebookLoginButton.loginBehavior = LoginBehavior.WEB_ONLY
            facebookLoginButton.registerCallback(callbackManager, FacebookLoginCallback(this, 13))
        }

        // Both values must exist before requestGoogleCredential runs.
        credentialManager = CredentialManager.create(this)
        googleCredentialOption = GetSignInWithGoogleOption.Builder(getString(R.string.google_web_client_id)).build()
        // Registered in onCreate, which is early enough for registerForActivityResult; LINE
        // results arrive through SignInCallback.
        lineLoginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SignInCallback(this, 1))
        // Applies the subclass's keep-screen-on choice.
        setScreenSleepOrAwake()
        startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SignInCallback(this, 4))
    }

    override fun onDestroy() {
        val view: View? = webView
        if (view != null) {
            val parent = view.parent
            // The WebView is removed from its parent before destroy; disabling JavaScript first
            // stops page scripts.
            if (parent != null) {
                (parent as ViewGroup).removeView(webView)
            }
            webView!!.settings.javaScriptEnabled = false
            webView!!.clearHistory()
            @Suppress("DEPRECATION")
            webView!!.clearView()
            webView!!.removeAllViews()
            webView!!.destroy()
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        activityHelper = null
        // shutdown() lets tasks already queued or running finish, and accepts no new ones.
        super.onDestroy()
        //关闭线程池
        if (!ioExecutor.isShutdown) {
            ioExecutor.shutdown()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back moves through the page history first; the exit dialog only appears when there is no
        // history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView!!.canGoBack()) {
            webView!!.goBack()
            return true
        }
        // While finishing, keys get the default handling and no dialog is shown.
        if (isFinishing) {
            return super.onKeyDown(keyCode, event)
        }
        // 音量键以外的按键弹出退出确认框
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(resources.getString(R.string.alertDialog1))
            builder.setMessage(resources.getString(R.string.alertDialog2))
            builder.setNeutralButton(resources.getString(R.string.alertDialog3), DialogDismissListener(0))
            builder.setPositiveButton(resources.getString(R.string.alertDialog4), UploadChooserListener(this, 2))
            val dialog = builder.create()
            // Kept in alertDialog so other code can dismiss it; setCancelable(false) means the
            // user must press one of the buttons.
            alertDialog = dialog
            dialog.setCancelable(false)
            dialog.show()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Final, so subclasses cannot override it. pauseTimers pauses JavaScript timers for every
     * WebView in the process, not only this one; onResume undoes it with resumeTimers.
     */
    final override fun onPause() {
        super.onPause()
        val view = webView
        if (view != null) {
            view.onPause()
            webView!!.pauseTimers()
        }
    }

    /**
     * Only request code 3 is handled. If granted, the camera starts; if denied, a dialog offers to
     * open the app settings.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && requestCode == 3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera()
                return
            }
            val builder = AlertDialog.Builder(this)
            builder.setTitle(resources.getString(R.string.PERMISSION1))
            builder.setMessage(resources.getString(R.string.PERMISSION2))
            builder.setNegativeButton(resources.getString(R.string.PERMISSION3), null)
            builder.setPositiveButton(resources.getString(R.string.PERMISSION4), OpenSettingsClickListener(this))
            builder.create().show()
        }
    }

    /**
     * Final, so subclasses cannot override it; it resumes the WebView and its timers.
     */
    final override fun onResume() {
        super.onResume()
        val view = webView
        if (view != null) {
            view.onResume()
            webView!!.resumeTimers()
        }
    }

    // 在主线程把结果回传给网页中的回调函数
    fun runJsCallback(data: String?, callbackName: String?) {
        // Even a zero delay queues the runnable, so a call from the main thread runs after the
        // current work there finishes.
        Handler(Looper.getMainLooper()).postDelayed(FileDownloadRunnable(this, callbackName, data, 1), 0L)
    }

    fun callJsCallback(data: String?) {
        // Uses the name stored by the last Google, Facebook or OAuth login; it is null if none has
        // started.
        runJsCallback(data, pendingCallbackName)
    }

    @SuppressLint("CheckResult")
    open fun requestPushPermission(delay: Long, permission: Boolean) {
        // Below API 33 nothing happens, because the notification permission prompt only exists
        // from API 33.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        Handler(Looper.getMainLooper()).postDelayed(PushPermissionRequest(this, permission, 9), delay)
    }

    open fun savePictureBase64Action(urlString: String?) {
        // Same ActionRunnable and pool as downloadTextFileAction, with a different mode value.
        ioExecutor.execute(ActionRunnable(this, urlString, 1))
    }

    open fun setScreenSleepOrAwake() {
        try {
            // Exceptions from the window flags are ignored.
            if (isKeepScreenOn()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                return
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
        }
    }

    fun signInWithGoogleToken(idToken: String?) {
        // Turns a Google ID token into a Firebase credential; the listener is bound to this
        // activity, so it is dropped when the activity stops.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        FirebaseAuth.getInstance().signInWithCredential(credential)
            .addOnCompleteListener(this, SignInCallback(this, 5))
    }

    /**
     * The dialog offers camera, album and file choices; cancelling it goes to
     * UploadCancelListener.
     */
    open fun uploadPicture() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.uploadPicture))
        builder.setOnCancelListener(UploadCancelListener(this, 1))
        builder.setPositiveButton(resources.getString(R.string.camera), UploadChooserListener(this, 3))
        builder.setNegativeButton(resources.getString(R.string.album), UploadChooserListener(this, 0))
        builder.setNeutralButton(resources.getString(R.string.file), UploadChooserListener(this, 1))
        val dialog = builder.create()
        // DialogShowListener receives the dialog so it can work on it once it is shown.
        dialog.setOnShowListener(DialogShowListener(this, dialog))
        dialog.show()
    }

    /**
     * Runs the HTTP fetch on the calling thread, so it must not be called on the main thread. The
     * buffer uses the reported length when known, e.g. 250000 gives a 250000-byte buffer and -1
     * gives 8192. An image that fails to decode is silently skipped.
     */
    open fun url2bitmap(urlPath: String?) {
        try {
            val connection = URL(urlPath).openConnection()
            val contentLength = (connection as HttpURLConnection).contentLength
            connection.connect()
            connection.getInputStream().use { inputStream ->
                // 服务器未返回长度时使用默认缓冲大小
                BufferedInputStream(inputStream, if (contentLength > 0) contentLength else 8192).use { bis ->
                    val bitmap = BitmapFactory.decodeStream(bis)
                    if (bitmap != null) {
                        // API 29 and later save through MediaStore; older versions write under
                        // DCIM/Camera.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            saveBitmapViaMediaStore(bitmap, "${System.currentTimeMillis()}.jpg")
                        } else {
                            saveBitmapToGallery(bitmap)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any network, decode or save failure shows the same toast.
            runOnUiThread(ToastRunnable(this, 18))
        }
    }

    fun launchCamera() {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // A UUID name in the app's own pictures folder keeps captures from overwriting each other.
        val imagePath = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), UUID.randomUUID().toString() + "_upload.png")
        // Assigning flags replaces any flags set before.
        captureIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "prod.app_007jltlbf1.com.fileProvider", imagePath))
        //将生成的图片的路径保存下来
        cameraImagePath = imagePath.absolutePath
        // Request code 2 selects the camera branch in onActivityResult.
        startActivityForResult(captureIntent, 2)
    }

    /**
     * The layout must contain twv_test and loading; login_button is optional.
     */
    abstract fun getLayoutId(): Int

    /**
     * onCreate looks this id up and stores the view in webContainer.
     */
    abstract fun getContainerId(): Int

    abstract fun isLoginEnabled(): Boolean

    abstract fun isSplashEnabled(): Boolean

    abstract fun isPermissionRequired(): Boolean

    /**
     * Read in initWebView to turn on zoom support.
     */
    abstract fun isZoomEnabled(): Boolean

    /**
     * Read by setScreenSleepOrAwake to set or clear FLAG_KEEP_SCREEN_ON.
     */
    abstract fun isKeepScreenOn(): Boolean

    /**
     * Read once in initWebView and passed to OfflineWebViewClient.
     */
    abstract fun isCacheInterceptEnabled(): Boolean

    /**
     * Read in onCreate; when false, loadingDialog is never assigned.
     */
    abstract fun isShowLoading(): Boolean
}
