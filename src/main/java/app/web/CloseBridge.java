/*
 * Exposes a JavaScript-callable Close that posts ActionRunnable code 27 to the WebView's UI
 * thread; a failure to post is only logged.
 */
package app.web;

import android.webkit.JavascriptInterface;

import actions.ActionRunnable;
import logging.ErrorLogger;

public final class CloseBridge {
    public final BaseWebActivity activity;

    public CloseBridge(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @JavascriptInterface
    public void Close() {
        try {
            this.activity.webView.post(new ActionRunnable(this, 27));
        } catch (Exception e) {
            ErrorLogger.log("error= " + e);
        }
    }
}
