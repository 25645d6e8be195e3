/*
 * Exposes two JavaScript-callable Close overloads that each post a DismissOverlayTask to hide the
 * loading layout. The no-argument form waits 500 ms through postDelayed, while Close(int) sleeps
 * the calling bridge thread for delayMillis before posting.
 */
package app.web;

import android.webkit.JavascriptInterface;

import logging.ErrorLogger;

public final class WindowCloseBridge {
    public final BaseWebActivity activity;

    public WindowCloseBridge(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @JavascriptInterface
    public void Close() {
        try {
            this.activity.webView.postDelayed(new DismissOverlayTask(this, 0), 500L);
        } catch (Exception e) {
            ErrorLogger.log("error= " + e);
        }
    }

    @JavascriptInterface
    public void Close(int delayMillis) {
        try {
            // A negative delayMillis makes Thread.sleep throw IllegalArgumentException, which is
            // caught and logged, so nothing is posted.
            Thread.sleep(delayMillis);
            this.activity.webView.post(new DismissOverlayTask(this, 1));
        } catch (Exception e) {
            ErrorLogger.log("error= " + e);
        }
    }
}
