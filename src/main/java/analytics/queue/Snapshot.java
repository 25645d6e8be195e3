package analytics.queue;

/** What the host's activity showed when the snapshot was taken: its page and the time. */
public final class Snapshot {
    public final String page;
    public final long time;

    public Snapshot(String page, long time) {
        this.page = page;
        this.time = time;
    }
}
