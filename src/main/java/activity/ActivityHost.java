package activity;

import android.app.Activity;

import analytics.queue.AnalyticsHost;
import analytics.queue.Snapshot;

/** An activity seen by analytics, its host, and the last snapshot handed back. */
public final class ActivityHost {
    public final AnalyticsHost host;
    public final Activity activity;
    public volatile Snapshot snapshot;

    public ActivityHost(AnalyticsHost host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    public Snapshot takeSnapshot() {
        return new Snapshot(activity.getClass().getName(), System.currentTimeMillis());
    }
}
