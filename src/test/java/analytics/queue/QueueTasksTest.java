package analytics.queue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import activity.ActivityHost;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import messaging.MessageLoop;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueueTasksTest {
    private final Looper main = Looper.getMainLooper();

    private void idleFor(long ms) {
        shadowOf(main).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void delayedEventsOrderByTriggerTimeAndCountDown() {
        DelayedEvent late = new DelayedEvent(500, false), soon = new DelayedEvent(100, true);
        DelayQueue<DelayedEvent> queue = new DelayQueue<>(Arrays.asList(late, soon));
        assertSame(soon, queue.peek());
        assertNull(queue.poll());
        idleFor(200);
        assertEquals(300, late.getDelay(TimeUnit.MILLISECONDS));
        assertEquals(-100, soon.getDelay(TimeUnit.MILLISECONDS));
        assertSame(soon, queue.poll());
        assertNull(queue.poll());
        assertTrue(new DelayedEvent(0, false).compareTo(new DelayedEvent(1L << 32, false)) < 0);
    }

    @Test
    public void lifecycleAndSnapshotTasks() {
        List<String> events = new ArrayList<>();
        new AnalyticsTask((LifecycleListener) events::add, 0).run();
        assertEquals(Collections.singletonList("lifecycle"), events);

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ActivityHost host = new ActivityHost(new AnalyticsHost(activity), activity);
        new AnalyticsTask(host, 1).run();
        assertNull(host.snapshot);
        shadowOf(main).idle();
        assertEquals(Activity.class.getName(), host.snapshot.page);
    }

    @Test
    public void sessionEventOnlyAfterAWholeSecondOfAnActiveTimer() {
        MessageLoop loop = new MessageLoop(main);
        SessionTimer timer = new SessionTimer(loop);
        timer.startUptime = SystemClock.uptimeMillis();
        timer.pending = true;
        idleFor(1999);
        new AnalyticsTask(timer, 2).run();
        assertTrue(timer.pending);

        timer.active = true;
        timer.startUptime += 1000;
        new AnalyticsTask(timer, 2).run();
        shadowOf(main).idle();
        assertFalse(timer.pending);
        assertTrue(loop.events.isEmpty());

        timer.pending = true;
        timer.startUptime -= 1000;
        new AnalyticsTask(timer, 2).run();
        shadowOf(main).idle();
        assertFalse(timer.pending);
        assertEquals(1, loop.events.size());
        assertEquals(1, loop.events.get(0).duration);
        assertTrue(loop.events.get(0).complete);
    }

    @Test
    public void heartbeatWaitsGrowTenfoldUpToTenSeconds() {
        MessageLoop loop = new MessageLoop(main);
        List<Integer> whats = new ArrayList<>();
        loop.handler = new MessageHandler(main, loop) {
            @Override
            public void handleMessage(Message msg) {
                whats.add(msg.what);
            }
        };
        List<Long> waits = new ArrayList<>();
        loop.queue = new LinkedBlockingQueue<Object>() {
            @Override
            public Object poll(long timeout, TimeUnit unit) throws InterruptedException {
                waits.add(unit.toMillis(timeout));
                if (waits.size() == 2) throw new InterruptedException();
                if (waits.size() == 5) throw new IllegalStateException("stop");
                return null;
            }
        };
        assertThrows(IllegalStateException.class, new AnalyticsTask(loop, 7)::run);
        assertEquals(Arrays.asList(100L, 1000L, 10000L, 10000L, 10000L), waits);
        shadowOf(main).idle();
        assertEquals(Arrays.asList(23, 23, 23, 23), whats);
    }
}
