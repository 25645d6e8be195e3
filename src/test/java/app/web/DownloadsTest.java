package app.web;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.webkit.WebView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.*;
import java.util.*;

import lineserver.LineServer;
import prod.app_007jltlbf1.com.R;
import prod.apptest.com.AppTestApp;
import prod.apptest.com.activity.X5_Activity;
import prod.apptest.com.js.AndroidJsBridge;
import testutil.Lines;

import static android.os.Environment.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    static String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
    File downloads = getExternalStoragePublicDirectory(DIRECTORY_DOWNLOADS);
    byte[] apk = new byte[3 << 19];
    LineServer line;
    X5_Activity activity;
    WebView web;

    @Before
    public void start() throws Exception {
        Path root = Files.createTempDirectory("www");
        Files.write(Files.createDirectory(root.resolve("m")).resolve("index.html"), "\"root\"".getBytes());
        Files.write(root.resolve("img.png"), Base64.decode(PNG, 0));
        new Random(7).nextBytes(apk);
        Files.write(root.resolve("app.apk"), apk);
        Files.write(root.resolve("doc.pdf"), "%PDF".getBytes());
        line = Lines.start(root.toFile(), 0);
        AppTestApp.lines = Collections.singletonList(line.url() + "/m/index.html");
        activity = Robolectric.buildActivity(X5_Activity.class).setup().get();
        web = activity.webView;
        assertTrue(Lines.await(() -> shadowOf(web).getWebViewClient() != null));
    }

    @After
    public void stop() {
        line.stop();
    }

    void download(String url, String disposition, String mime) {
        shadowOf(web).getDownloadListener().onDownloadStart(url, null, disposition, mime, 0);
    }

    ContentValues saved(int n) throws Exception {
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        assertTrue(Lines.await(() -> resolver.getInsertStatements().size() == n));
        return resolver.getInsertStatements().get(n - 1).getContentValues();
    }

    void toast(int text) throws Exception {
        assertTrue(Lines.await(() -> ShadowToast.showedToast(activity.getString(text))));
    }

    AndroidJsBridge android() {
        return (AndroidJsBridge) shadowOf(web).getJavascriptInterface("Android");
    }

    @Test
    public void blobImageOrText() throws Exception {
        download("blob:" + line.url() + "/1", null, null);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("receiveBase64FromBlob(reader.result)"));
        android().receiveBase64FromBlob("data:text/plain;base64,aGVsbG8=");
        toast(R.string.save_success);
        File[] texts = downloads.listFiles((d, n) -> n.startsWith("text_"));
        assertEquals("hello", new String(Files.readAllBytes(texts[0].toPath())));
        android().receiveBase64FromBlob("data:image/png;base64," + PNG);
        assertEquals("image/png", saved(1).getAsString("mime_type"));
    }

    @Test
    public void dataImage() throws Exception {
        download("data:image/png;base64," + PNG, null, "image/png");
        assertEquals("Pictures/AppDownload", saved(1).getAsString("relative_path"));
        toast(R.string.save_success);
    }

    @Test
    public void imageUrlAndLongPress() throws Exception {
        String url = line.url() + "/img.png";
        download(url, null, "image/png");
        assertEquals("image/jpeg", saved(1).getAsString("mime_type"));
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.save_image), shadowOf(menu).getItems()[0].toString());
        shadowOf(menu).clickOnItem(0);
        saved(2);
    }

    @Test
    public void apkWithProgressThenInstall() throws Exception {
        download(line.url() + "/app.apk", null, null);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(Lines.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, activity.getContentResolver().openInputStream(install.getData()).readAllBytes());
        assertTrue(Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(android.Manifest.permission.REQUEST_INSTALL_PACKAGES));
        assertEquals(1, dialog.getProgress());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherFileToGenericFiles() throws Exception {
        download(line.url() + "/doc.pdf", null, "application/pdf");
        toast(R.string.save_success);
        assertEquals("%PDF", new String(Files.readAllBytes(new File(downloads, "GenericFiles/doc.pdf").toPath())));
    }

    @Test
    public void badNameAndBadBase64SaveNothing() throws Exception {
        download(line.url() + "/doc.pdf", "attachment; filename=\"..\"", null);
        toast(R.string.save_failed);
        ShadowToast.reset();
        android().receiveBase64FromBlob("data:text/plain;base64,=");
        toast(R.string.save_failed);
        assertEquals("[GenericFiles]", Arrays.toString(downloads.list()));
        assertEquals(0, new File(downloads, "GenericFiles").list().length);
    }
}
