package analytics.queue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.os.*;
import android.provider.Settings;
import android.util.Pair;
import com.android.installreferrer.api.InstallReferrerClient;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.AdIdService;

@RunWith(RobolectricTestRunner.class)
public class InfoCollectTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ReferrerSource source;

    @Before
    public void setUp() {
        InstallReferrerClient.storeReferrer = null;
        InstallReferrerClient.bindFailure = null;
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        source = new ReferrerSource(new AnalyticsHost(app));
    }

    private Pair<?, ?> run(int type) {
        LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        new InfoCollectTask(source, queue, type).run();
        assertEquals(1, queue.size());
        return (Pair<?, ?>) queue.poll();
    }

    private void clip(ClipData data) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(data);
    }

    @Test
    public void eachRunOffersOnePairOfItsSource() {
        InstallReferrerClient.storeReferrer = "utm_source=web";
        Settings.Global.putString(app.getContentResolver(), "pps_oaid", "oaid-1");
        List<Object> keys = new ArrayList<>();
        for (int type = 0; type < 6; type++) keys.add(run(type).first);
        assertEquals(Arrays.asList("pbT", "gR", "aI", "si", "ga", "oa"), keys);
        assertEquals("utm_source=web", run(1).second);
        assertEquals("oaid-1", run(5).second);
    }

    @Test
    public void pasteboardStates() {
        source.getState().enabled = true;
        assertEquals(Pair.create("pbR", "false"), run(0));
        clip(ClipData.newPlainText("l", "hello"));
        source.getState().pending = true;
        assertEquals(Pair.create("pbT", "hello"), run(0));
        assertFalse(source.getState().pending);
        clip(ClipData.newHtmlText("l", "hi", "<b>hi</b>"));
        assertEquals(Pair.create("pbH", "<b>hi</b>"), run(0));
        source.getState().enabled = false;
        assertEquals(Pair.create("pbT", null), run(0));
    }

    @Test
    public void referrerTimeoutAndFailedConnection() {
        long start = System.nanoTime();
        assertNull(run(1).second);
        assertTrue(System.nanoTime() - start >= 2_900_000_000L);
        InstallReferrerClient.bindFailure = new SecurityException("no store");
        source = new ReferrerSource(new AnalyticsHost(app));
        start = System.nanoTime();
        assertNull(run(1).second);
        assertTrue(System.nanoTime() - start < 1_000_000_000L);
    }

    private Object signatureOf(byte[] apk) throws Exception {
        File file = File.createTempFile("app", ".apk");
        if (apk != null) Files.write(file.toPath(), apk); else file.delete();
        app.getApplicationInfo().sourceDir = file.getPath();
        return run(2).second;
    }

    @Test
    public void apkSignatureBlock() throws Exception {
        ByteBuffer apk = ByteBuffer.allocate(74).order(ByteOrder.LITTLE_ENDIAN);
        apk.putLong(44).putLong(12).putInt(0x7109871a).putLong(0xFBFFFBFFFBFFFBFFL).putLong(44)
                .put("APK Sig Block 42".getBytes());
        apk.putInt(0x06054b50).putLong(0).putInt(0).putInt(52).putShort((short) 0);
        byte[] block = Arrays.copyOf(apk.array(), 52);
        assertEquals(java.util.Base64.getUrlEncoder().encodeToString(block), signatureOf(apk.array()));
        byte[] unsigned = Arrays.copyOfRange(apk.array(), 52, 74);
        unsigned[16] = 0;
        assertEquals("", signatureOf(unsigned));
        assertNull(signatureOf(null));
    }

    @Test
    public void adIdWithheldWhenTrackingIsLimited() {
        boolean[] limited = AdIdService.install(app, "ad-1", true);
        assertNull(run(4).second);
        limited[0] = false;
        assertEquals("ad-1", run(4).second);
    }
}
