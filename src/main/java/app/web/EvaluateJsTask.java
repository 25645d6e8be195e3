/*
 * Runs a script for CacheCleanerBridge on the UI thread. Mode 0 loads it as a javascript: URL and
 * gets no result back. Any other mode calls evaluateJavascript and hands the result to
 * JsResultLogger.
 */
package app.web;

public final class EvaluateJsTask implements Runnable {
    public final int mode;
    public final CacheCleanerBridge bridge;
    public final String script;

    public EvaluateJsTask(CacheCleanerBridge cacheCleanerBridge, String script, int mode) {
        this.mode = mode;
        this.bridge = cacheCleanerBridge;
        this.script = script;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.bridge.activity.webView.loadUrl("javascript:" + this.script);
                return;
            default:
                this.bridge.activity.webView.evaluateJavascript("javascript:" + this.script, new JsResultLogger());
                return;
        }
    }
}
