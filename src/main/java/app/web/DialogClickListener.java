/*
 * Handles dialog clicks for the web activity in one of two ways, chosen by mode. In mode 0, extra
 * is an image URL or data string; choosing the first item (which == 0) sends it to ActionRunnable
 * mode 4 on browser.ioExecutor, and other items do nothing. Any other mode treats the activity as
 * an X5_Activity and extra as a CountDownLatch, and posts a DispatchRunnable to the main thread
 * after a delay.
 */
package app.web;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import prod.apptest.com.activity.X5_Activity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final BaseWebActivity browser;
    public final Object extra;
    public final int mode;

    public DialogClickListener(BaseWebActivity browser, Object extra, int mode) {
        this.mode = mode;
        this.browser = browser;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        Object extra = this.extra;
        BaseWebActivity browser = this.browser;
            switch (mode) {
                case 0: {
                    String url = (String)extra;
                    if (which == 0) {
                        // The save runs off the UI thread, so the dialog click returns at once.
                        browser.ioExecutor.execute(new ActionRunnable(browser, url, 4));
                    }
                    return;
                }
                default: {
                    // Both casts throw ClassCastException if the wrong kinds of objects were
                    // passed with a non-zero mode.
                    X5_Activity activity = (X5_Activity)browser;
                    CountDownLatch latch = (CountDownLatch)extra;
                    boolean routeReady = X5_Activity.routeReady;
                    Looper mainLooper = Looper.getMainLooper();
                    Handler handler = new Handler(mainLooper);
                    Runnable dispatch = new DispatchRunnable(0, activity, latch);
                    // The 500 ms delay is measured on the main looper, so the DispatchRunnable
                    // runs on the UI thread.
                    handler.postDelayed(dispatch, 500L);
                }
            }
    }
}
