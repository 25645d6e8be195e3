package analytics.queue;

import messaging.MessageLoop;

/** A session's timer: started at startUptime (uptime ms); its event goes to messageLoop when pending and active. */
public final class SessionTimer {
    public final MessageLoop messageLoop;
    public volatile boolean pending;
    public volatile boolean active;
    public long startUptime;

    public SessionTimer(MessageLoop messageLoop) {
        this.messageLoop = messageLoop;
    }
}
