package actions;

import android.view.View;

import app.web.BaseWebActivity;
import app.web.BrowserChromeClient;
import app.web.CloseBridge;
import app.web.LogOpenBridge;
import app.web.OpenBridge;
import prod.apptest.com.AppTestApp;

/**
 * 25: the page has loaded without failing, so its line is kept with its time. 26 and 28 show the
 * loading layout (28 hides it again after LOG_OPEN_TIMEOUT_MS unless the page closes it), 27 hides it.
 */
public final class ActionRunnable implements Runnable {
    public static final long LOG_OPEN_TIMEOUT_MS = 10000L;

    public final Object owner;
    public final int mode;

    public ActionRunnable(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 25: {
                BaseWebActivity activity = ((BrowserChromeClient) owner).activity;
                if (!activity.isPageReady) {
                    // The line as the route result names it: the configured line of this page, query included, or the one link.
                    String page = AppTestApp.withoutQuery(activity.startUrl);
                    String line = page;
                    for (String configured : AppTestApp.lines) {
                        if (AppTestApp.withoutQuery(configured).equals(page)) line = configured;
                    }
                    AppTestApp.instance.saveLink(AppTestApp.routeEnabled ? line : AppTestApp.link, true);
                }
                return;
            }
            case 26:
                ((OpenBridge) owner).activity.loadingLayout.setVisibility(View.VISIBLE);
                return;
            case 27:
                ((CloseBridge) owner).activity.loadingLayout.setVisibility(View.GONE);
                return;
            default: {
                BaseWebActivity activity = ((LogOpenBridge) owner).activity;
                activity.loadingLayout.setVisibility(View.VISIBLE);
                activity.webViewHelper.postDelayed(() -> activity.loadingLayout.setVisibility(View.GONE), LOG_OPEN_TIMEOUT_MS);
            }
        }
    }
}
