package analytics.queue;

import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import activity.ActivityHost;
import messaging.MessageLoop;

/**
 * Runs one action chosen by taskType. The target must have the type that the chosen case casts it
 * to, or run throws ClassCastException.
 */
public final class AnalyticsTask implements Runnable {
    public final int taskType;

    public final Object target;

    public AnalyticsTask(Object obj, int i) {
        this.taskType = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                ((LifecycleListener) this.target).handleEvent("lifecycle");
                return;
            case 1:
                System.currentTimeMillis();
                ActivityHost activityHost = (ActivityHost) this.target;
                // The snapshot is taken on the calling thread, then handed to the host's handler
                // so that it is used on that handler's thread.
                Snapshot snapshot =
                        activityHost.takeSnapshot();
                activityHost.host.handler.post(
                        new DispatchTask(0, this,
                                snapshot));
                System.currentTimeMillis();
                return;
            case 2:
                if (((SessionTimer) this.target).pending && ((SessionTimer) this.target).active) {
                    ((SessionTimer) this.target).pending = false;
                    SessionTimer sessionTimer =
                            (SessionTimer) this.target;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    long seconds =
                            TimeUnit.MILLISECONDS.toSeconds(uptimeMillis - sessionTimer.startUptime);
                    // toSeconds truncates, so 999 ms gives 0 and no event, while 1999 ms gives 1.
                    if (seconds >= 1L) {
                        SessionEvent sessionEvent = new SessionEvent(1, null,
                                System.currentTimeMillis(), seconds,
                                null);
                        sessionEvent.complete = true;
                        MessageHandler messageHandler =
                                (MessageHandler) sessionTimer.messageLoop.handler;
                        messageHandler.getClass();
                        Message message =
                                Message.obtain();
                        message.what = 21;
                        message.obj = sessionEvent;
                        messageHandler.sendMessage(message);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Posts message 23 forever; the wait on the queue grows tenfold each round up to 10 seconds.
                MessageLoop messageLoop =
                        (MessageLoop) this.target;
                // Waits run 100, 1000, 10000, 10000 ms and so on. The polled item is discarded, so
                // an arrival only ends the current wait early, and interrupts are swallowed.
                int i = 100;
                while (true) {
                    try {
                        ((LinkedBlockingQueue) messageLoop.queue).poll(i, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException ignored) {
                    }
                    MessageHandler messageHandler =
                            (MessageHandler) messageLoop.handler;
                    messageHandler.getClass();
                    Message message =
                            Message.obtain();
                    message.what = 23;
                    message.obj = null;
                    messageHandler.sendMessage(message);
                    i = Math.min(i * 10, 10000);
                }
        }
    }
}
