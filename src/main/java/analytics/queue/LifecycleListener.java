package analytics.queue;

/** Receives the queue's lifecycle events by name. */
public interface LifecycleListener {
    void handleEvent(String event);
}
