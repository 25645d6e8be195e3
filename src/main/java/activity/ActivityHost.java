package activity;

import android.app.Activity;

import analytics.queue.Snapshot;

/** An activity seen by analytics; host is its AnalyticsHost, snapshot the last one handed back. */
public final class ActivityHost {
    public final Object host;
    public final Activity activity;
    public volatile Snapshot snapshot;

    public ActivityHost(Object host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    public Snapshot takeSnapshot() {
        return new Snapshot(activity.getClass().getName(), System.currentTimeMillis());
    }
}
