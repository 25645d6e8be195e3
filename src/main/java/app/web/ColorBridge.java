/*
 * Exposes a JavaScript-callable setColors that passes the page's colors string to a ColorRunnable
 * with code 29, posted on the WebView's UI thread; a failure to post is only logged.
 */
package app.web;

import android.webkit.JavascriptInterface;

import actions.ColorRunnable;
import logging.ErrorLogger;

public final class ColorBridge {
    public final BaseWebActivity activity;

    public ColorBridge(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @JavascriptInterface
    public void setColors(String colors) {
        try {
            this.activity.webView.post(new ColorRunnable(this, 29, colors));
        } catch (Exception e) {
            ErrorLogger.log("error= " + e);
        }
    }
}
