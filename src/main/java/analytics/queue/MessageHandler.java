package analytics.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import messaging.MessageLoop;

/** The message loop's handler: 21 keeps a session event, 23 is the loop's heartbeat. */
public class MessageHandler extends Handler {
    private final MessageLoop loop;

    public MessageHandler(Looper looper, MessageLoop loop) {
        super(looper);
        this.loop = loop;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 21) {
            loop.events.add((SessionEvent) msg.obj);
        } else if (msg.what == 23) {
            loop.lastBeat = SystemClock.uptimeMillis();
        }
    }
}
