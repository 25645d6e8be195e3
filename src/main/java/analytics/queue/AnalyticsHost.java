package analytics.queue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The analytics host: the application context and the main thread's handler. */
public final class AnalyticsHost {
    public final Context context;
    public final Handler handler;

    public AnalyticsHost(Context context) {
        this.context = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
    }
}
