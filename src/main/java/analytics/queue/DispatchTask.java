package analytics.queue;

import activity.ActivityHost;

/** Kind 0: on the host's handler thread, hands the snapshot taken by an AnalyticsTask to its ActivityHost. */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;

    public DispatchTask(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        ((ActivityHost) ((AnalyticsTask) owner).target).snapshot = (Snapshot) value;
    }
}
