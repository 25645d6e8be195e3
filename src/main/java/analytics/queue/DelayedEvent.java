package analytics.queue;

import android.os.SystemClock;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * This is a Delayed element ordered by its fixed trigger time. The delay goes to zero, then
 * negative, once that time passes.
 */
public final class DelayedEvent implements Delayed {
    public final long triggerTime;
    public final boolean flag;

    public DelayedEvent(long delayMillis, boolean flag) {
        // elapsedRealtime keeps counting during deep sleep and ignores wall-clock changes.
        this.triggerTime = SystemClock.elapsedRealtime() + delayMillis;
        this.flag = flag;
    }

    @Override
    public final int compareTo(Delayed obj) {
        DelayedEvent other = (DelayedEvent) obj;
        long time = this.triggerTime;
        long otherTime = other.triggerTime;
        // Comparing the two values, rather than subtracting them, avoids overflow when the trigger
        // times are far apart.
        if (time < otherTime) {
            return -1;
        }
        return time > otherTime ? 1 : 0;
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        long triggerTime = this.triggerTime;
        return timeUnit.convert(triggerTime - SystemClock.elapsedRealtime(), TimeUnit.MILLISECONDS);
    }
}
