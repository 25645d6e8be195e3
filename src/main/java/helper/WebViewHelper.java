package helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the activity's pending web view tasks, so that the page can cancel them all at once.
 */
public final class WebViewHelper {
    public final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WebViewHelper(Activity activity) {
        this.activity = activity;
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
