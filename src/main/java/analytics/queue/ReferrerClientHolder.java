package analytics.queue;

import java.util.concurrent.CountDownLatch;

/** The install referrer connection: the client, the latch its callback counts down, and the referrer it got. A new holder starts a new wait. */
public final class ReferrerClientHolder {
    public static volatile Object client;
    public static volatile CountDownLatch latch = new CountDownLatch(1);
    public static volatile String referrer;

    public ReferrerClientHolder() {
        latch = new CountDownLatch(1);
        referrer = null;
        client = null;
    }
}
