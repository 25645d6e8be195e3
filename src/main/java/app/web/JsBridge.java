package app.web;

import android.webkit.JavascriptInterface;

import bridge.TextRunnable;
import logging.ErrorLogger;

public final class JsBridge {

    public final BaseWebActivity owner;

    public JsBridge(BaseWebActivity owner) {
        this.owner = owner;
    }

    /**
     * This method can be called from Js and the thread in which the method runs is not the UI thread.
     */
    @JavascriptInterface
    public void setText(final String text) {
        try {
            owner.webView.post(new TextRunnable(this, text));
        } catch (Exception e) {
            ErrorLogger.logError("error= " + e);
        }
    }
}
