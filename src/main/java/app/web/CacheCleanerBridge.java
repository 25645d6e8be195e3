/*
 * Exposes two JavaScript-callable clearCache overloads that wipe the WebView's cache, history and
 * form data, delete the app cache directory, show a toast and remove all cookies. The one-argument
 * form also runs the given script in the page afterwards. WebView calls are posted as
 * ClearWebViewTask and EvaluateJsTask runnables because JavaScript-interface methods run off the
 * UI thread. Each step sits in its own try block, so one failing step does not stop the ones after
 * it.
 */
package app.web;

import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import com.hjq.toast.ToastUtils;

import prod.app_007jltlbf1.com.R;

public final class CacheCleanerBridge {
    public final BaseWebActivity activity;

    public CacheCleanerBridge(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @JavascriptInterface
    public void clearCache() {
        BaseWebActivity baseWebActivity = this.activity;
        try {
            // Action codes 0, 1 and 2 clear cache, history and form data; they run later on the UI
            // thread, after this method has returned.
            baseWebActivity.webView.post(new ClearWebViewTask(this, 0));
        } catch (Exception e) {
            e.toString();
        }
        try {
            baseWebActivity.webView.post(new ClearWebViewTask(this, 1));
        } catch (Exception e2) {
            e2.toString();
        }
        try {
            baseWebActivity.webView.post(new ClearWebViewTask(this, 2));
        } catch (Exception e3) {
            e3.toString();
        }
        try {
            // Runs directly on the bridge thread, so the cache directory can be deleted before the
            // posted clears have run.
            kotlin.io.FilesKt.deleteRecursively(baseWebActivity.getCacheDir());
        } catch (Exception e4) {
            e4.toString();
        }
        ToastUtils.show(baseWebActivity.getResources().getString(R.string.cleanCache));
        try {
            CookieSyncManager.createInstance(baseWebActivity.currentActivity);
            // Cookies are removed after the toast is already shown, so a failure here is not seen
            // by the user.
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e5) {
            e5.toString();
        }
    }

    @JavascriptInterface
    public void clearCache(String script) {
        BaseWebActivity baseWebActivity = this.activity;
        try {
            // Action codes 3, 4 and 5 do the same clears as 0, 1 and 2.
            baseWebActivity.webView.post(new ClearWebViewTask(this, 3));
        } catch (Exception e) {
            e.toString();
        }
        try {
            baseWebActivity.webView.post(new ClearWebViewTask(this, 4));
        } catch (Exception e2) {
            e2.toString();
        }
        try {
            baseWebActivity.webView.post(new ClearWebViewTask(this, 5));
        } catch (Exception e3) {
            e3.toString();
        }
        try {
            kotlin.io.FilesKt.deleteRecursively(baseWebActivity.getCacheDir());
        } catch (Exception e4) {
            e4.toString();
        }
        ToastUtils.show(baseWebActivity.getResources().getString(R.string.cleanCache));
        try {
            CookieSyncManager.createInstance(baseWebActivity.currentActivity);
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e5) {
            e5.toString();
        }
        try {
            // Below API 18 the script is run through loadUrl with a javascript: prefix (mode 0);
            // otherwise through evaluateJavascript (mode 1), whose result is logged by
            // JsResultLogger.
            if (baseWebActivity.sdkVersion < 18) {
                baseWebActivity.webView.post(new EvaluateJsTask(this, script, 0));
            } else {
                baseWebActivity.webView.post(new EvaluateJsTask(this, script, 1));
            }
            Log.e("X5_Activitys ", "callJS= " + script);
        } catch (Exception e6) {
            Log.e("X5_Activitys ", "callJS error= " + e6);
        }
    }
}
