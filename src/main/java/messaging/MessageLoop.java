package messaging;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import analytics.queue.MessageHandler;
import analytics.queue.SessionEvent;

/** The analytics message loop: its handler on a looper, the queue whose arrivals wake its heartbeat, and the events it got. */
public final class MessageLoop {
    public Handler handler;
    public LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
    public final List<SessionEvent> events = new CopyOnWriteArrayList<>();
    public volatile long lastBeat;

    public MessageLoop(Looper looper) {
        handler = new MessageHandler(looper, this);
    }
}
