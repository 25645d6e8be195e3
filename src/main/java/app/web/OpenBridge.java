/*
 * Exposes a JavaScript-callable Open that posts ActionRunnable code 26 to the WebView's UI thread;
 * a failure to post is only logged.
 */
package app.web;

import android.webkit.JavascriptInterface;

import actions.ActionRunnable;
import logging.ErrorLogger;

public final class OpenBridge {
    public final BaseWebActivity activity;

    public OpenBridge(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @JavascriptInterface
    public void Open() {
        try {
            this.activity.webView.post(new ActionRunnable(this, 26));
        } catch (Exception e) {
            ErrorLogger.log("error= " + e);
        }
    }
}
