/*
 * Exposes a JavaScript-callable Open that writes "LogOpen" to the log and posts ActionRunnable
 * code 28 on the WebView's UI thread; a failure to post is only logged.
 */
package app.web;

import android.util.Log;
import android.webkit.JavascriptInterface;

import actions.ActionRunnable;
import logging.ErrorLogger;

public final class LogOpenBridge {
    public final BaseWebActivity activity;

    public LogOpenBridge(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @JavascriptInterface
    public void Open() {
        Log.e("Web", "LogOpen");
        try {
            this.activity.webView.post(new ActionRunnable(this, 28));
        } catch (Exception e) {
            ErrorLogger.log("error= " + e);
        }
    }
}
