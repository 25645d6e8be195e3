package analytics.queue;

import android.content.Context;
import android.util.Base64;
import android.util.Pair;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Proxy;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Each run offers exactly one pair to the queue, tagged by a short key. The value may be null, and
 * the consumer tells results apart by the key.
 */
public final class InfoCollectTask implements Runnable {
    public final LinkedBlockingQueue queue;
    public final int taskType;
    public final ReferrerSource source;

    public InfoCollectTask(ReferrerSource source,
                    LinkedBlockingQueue queue, int taskType) {
        this.taskType = taskType;
        this.source = source;
        this.queue = queue;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                Pair<Object, Object> statePair;
                ReferrerSource source = this.source;
                PasteboardData parsed = source.parse(source.getState().read(true));
                boolean enabled = source.getState().enabled;
                // There are three outcomes: enabled with nothing parsed, nothing parsed or no
                // has(2), and otherwise. A null parse is caught before any field of it is read.
                if (enabled && parsed == null) {
                    statePair = Pair.create("pbR", String.valueOf(false));
                } else if (parsed == null || !parsed.has(2)) {
                    statePair = Pair.create("pbT", (parsed == null || !parsed.has(1)) ? null : parsed.text);
                } else {
                    statePair = Pair.create("pbH", parsed.html);
                }
                this.queue.offer(statePair);
                // Cleared only after the pair has been queued.
                source.getState().pending = false;
                return;
            case 1:
                ReferrerSource referrerSource = this.source;
                ReferrerClientHolder referrerClientHolder = referrerSource.referrerClientHolder;
                Context context = referrerSource.context;
                referrerClientHolder.getClass();
                // Connects to the install referrer service through reflection, then waits up to 3 seconds for the result.
                try {
                    Object builder = InstallReferrerClient.class.
                            getDeclaredMethod("newBuilder", new Class[]{Context.class}).
                            invoke(null, context);
                    ReferrerClientHolder.client = InstallReferrerClient.Builder.class.
                            getDeclaredMethod("build",
                                    new Class[0]).invoke(builder,
                                    new Object[0]);
                    ReferrerListenerProxy listenerProxy =
                            new ReferrerListenerProxy(0);
                    Object listener = Proxy.newProxyInstance(context.
                            getClassLoader(), new Class[]{
                            InstallReferrerStateListener.class}, listenerProxy);
                    InstallReferrerClient.class. getDeclaredMethod("startConnection",
                            new Class[]{InstallReferrerStateListener.class}).
                            invoke(ReferrerClientHolder.client, listener);
                } catch (Throwable ignored) {
                    // Counting down here stands in for the listener callback, which never comes
                    // once the connection attempt has thrown.
                    ReferrerClientHolder.latch.countDown();
                    if (AppUtils.debugEnabled) {
                        AppUtils.
                                logError("InstallReferrerClient Connection Failed");
                    }
                }
                referrerSource.referrerClientHolder.getClass();
                try {
                    // Either a timeout or an interrupt falls through. The pair then carries
                    // whatever referrer value is set by that time.
                    ReferrerClientHolder.latch.
                            await(3L, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                if (AppUtils.debugEnabled) {
                    AppUtils.logInfo(
                            "PlayInstallReferrer getReferrer : %s", ReferrerClientHolder.referrer);
                }
                Pair<Object, Object> referrerPair = Pair.create("gR",
                        ReferrerClientHolder.referrer);
                this.queue.offer(referrerPair);
                return;
            case 2:
                String sourceDir = this.source.host.context.getApplicationInfo().sourceDir;
                String signature = null;
                byte[] bytes = null;
                FileChannel channel = null;
                // Empty when the APK has no signature block, null when reading fails.
                try {
                    channel = new RandomAccessFile(sourceDir, "r").getChannel();
                    ApkSignature apkSignature = AppUtils.
                            findApkSignature(channel);
                    // The empty string means the file was read but no signature data was found.
                    // The null set in the catches means the read failed.
                    signature = "";
                    if (apkSignature != null) {
                        bytes = apkSignature.getData();
                    }
                    if (bytes != null) {
                        // Flag 10 is Base64.NO_WRAP | Base64.URL_SAFE. This gives one line with no
                        // newline, using '-' and '_' in place of '+' and '/'.
                        signature = new String(Base64.encode(bytes, Base64.NO_WRAP | Base64.URL_SAFE), StandardCharsets.UTF_8);
                    }
                } catch (IOException ignored) {
                    signature = null;
                } catch (Throwable th) {
                    signature = null;
                }
                // The channel is closed in every outcome, and a failure to close does not change
                // the queued result.
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException ignored) {
                    }
                }
                Pair<Object, Object> signaturePair = Pair.create(
                        "aI", signature);
                this.queue.offer(signaturePair);
                return;
            case 3:
                Pair<Object, Object> statusPair = Pair.create(
                        "si", String.valueOf(Identity.getInstance().
                                getStatus(this.source.context)));
                this.queue.offer(statusPair);
                return;
            case 4:
                AdIdInfo adIdInfo = AppUtils.getAdIdInfo(
                        this.source.context);
                String adId = null;
                // The ID is withheld when ad tracking is limited or no info is available. The pair
                // is still queued, with a null value.
                if (adIdInfo != null && !adIdInfo.limitAdTracking) {
                    adId = adIdInfo.adId;
                }
                Pair<Object, Object> adIdPair = Pair.create(
                        "ga", adId);
                this.queue.offer(adIdPair);
                return;
            default:
                ReferrerSource dataSource =
                        this.source;
                // load must run first, because value is read right after it.
                dataSource.extraInfo.load(dataSource.context);
                Pair<Object, Object> extraPair = Pair.create("oa",
                        dataSource.extraInfo.value);
                this.queue.offer(extraPair);
                return;
        }
    }
}
