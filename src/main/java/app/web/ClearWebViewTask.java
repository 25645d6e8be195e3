/*
 * Runnable posted by CacheCleanerBridge that clears part of the activity's WebView on the UI
 * thread, chosen by the action code: 0 and 3 clear the cache, 1 and 4 the history, and 2 or any
 * other code the form data.
 */
package app.web;

public final class ClearWebViewTask implements Runnable {
    public final int action;
    public final CacheCleanerBridge bridge;

    public ClearWebViewTask(CacheCleanerBridge cacheCleanerBridge, int action) {
        this.action = action;
        this.bridge = cacheCleanerBridge;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Passing true also removes disk-cached files, not only the memory cache.
                this.bridge.activity.webView.clearCache(true);
                return;
            case 1:
                this.bridge.activity.webView.clearHistory();
                return;
            case 2:
                this.bridge.activity.webView.clearFormData();
                return;
            case 3:
                this.bridge.activity.webView.clearCache(true);
                return;
            case 4:
                this.bridge.activity.webView.clearHistory();
                return;
            default:
                this.bridge.activity.webView.clearFormData();
                return;
        }
    }
}
