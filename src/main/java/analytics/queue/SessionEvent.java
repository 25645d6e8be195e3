package analytics.queue;

/** One analytics event: its type, name, wall-clock time, duration in seconds and data. */
public final class SessionEvent {
    public final int type;
    public final String name;
    public final long time;
    public final long duration;
    public final String data;
    public boolean complete;

    public SessionEvent(int type, String name, long time, long duration, String data) {
        this.type = type;
        this.name = name;
        this.time = time;
        this.duration = duration;
        this.data = data;
    }
}
