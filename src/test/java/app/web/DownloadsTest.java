package app.web;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import lineserver.LineServer;
import prod.app_007jltlbf1.com.R;
import prod.apptest.com.AppTestApp;
import prod.apptest.com.activity.X5_Activity;
import prod.apptest.com.js.AndroidJsBridge;
import testutil.Lines;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
    private final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    private LineServer line;
    private X5_Activity activity;
    private WebView web;

    @Before
    public void start() throws Exception {
        File root = Files.createTempDirectory("www").toFile();
        new File(root, "m").mkdirs();
        Files.write(new File(root, "m/index.html").toPath(), "<div id=\"root\"></div>".getBytes());
        Files.write(new File(root, "img.png").toPath(), Base64.decode(PNG, 0));
        Files.write(new File(root, "app.apk").toPath(), new byte[3 << 19]);
        Files.write(new File(root, "doc.pdf").toPath(), "%PDF".getBytes());
        line = Lines.start(root, 0);
        AppTestApp.lines = Collections.singletonList(line.url() + "/m/index.html");
        activity = Robolectric.buildActivity(X5_Activity.class).setup().get();
        web = activity.webView;
        assertTrue(Lines.await(() -> shadowOf(web).getWebViewClient() != null));
    }

    @After
    public void stop() {
        line.stop();
    }

    private void download(String url, String disposition, String mime) {
        DownloadListener handler = shadowOf(web).getDownloadListener();
        handler.onDownloadStart(url, "ua", disposition, mime, 0);
    }

    private ContentValues saved(int n) throws Exception {
        assertTrue(Lines.await(() -> shadowOf(activity.getContentResolver()).getInsertStatements().size() == n));
        return shadowOf(activity.getContentResolver()).getInsertStatements().get(n - 1).getContentValues();
    }

    private void toast(int text) throws Exception {
        assertTrue(Lines.await(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast())));
    }

    private AndroidJsBridge android() {
        return (AndroidJsBridge) shadowOf(web).getJavascriptInterface("Android");
    }

    @Test
    public void blobGoesThroughThePageToImageOrText() throws Exception {
        download("blob:" + line.url() + "/1", null, "image/png");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.Android.receiveBase64FromBlob(reader.result)"));
        android().receiveBase64FromBlob("data:image/png;base64," + PNG);
        assertEquals("image/png", saved(1).getAsString("mime_type"));
        android().receiveBase64FromBlob("data:text/plain;base64,aGVsbG8=");
        toast(R.string.save_success);
        File[] texts = downloads.listFiles((d, n) -> n.matches("text_\\d{8}_\\d{6}\\.txt"));
        assertEquals("hello", new String(Files.readAllBytes(texts[0].toPath())));
    }

    @Test
    public void dataImageGoesToPictures() throws Exception {
        download("data:image/png;base64," + PNG, null, "image/png");
        assertEquals("Pictures/AppDownload", saved(1).getAsString("relative_path"));
        toast(R.string.save_success);
    }

    @Test
    public void imageUrlAndLongPressSaveTheImage() throws Exception {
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
    public void apkShowsProgressThenInstalls() throws Exception {
        download(line.url() + "/app.apk", null, "application/vnd.android.package-archive");
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Lines.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(1, dialog.getProgress());
        assertFalse(dialog.isShowing());
        assertEquals(3 << 19, new File(install.getData().getPath()).length());
    }

    @Test
    public void otherFileGoesToGenericFiles() throws Exception {
        download(line.url() + "/doc.pdf", null, "application/pdf");
        toast(R.string.save_success);
        assertEquals("%PDF", new String(Files.readAllBytes(new File(downloads, "GenericFiles/doc.pdf").toPath())));
    }

    @Test
    public void nameLeavingGenericFilesAndBadBase64SaveNothing() throws Exception {
        download(line.url() + "/doc.pdf", "attachment; filename=\"..\"", null);
        toast(R.string.save_failed);
        assertFalse(new File(downloads, "GenericFiles/doc.pdf").exists());
        ShadowToast.reset();
        android().receiveBase64FromBlob("data:text/plain;base64,=");
        toast(R.string.save_failed);
        assertEquals(0, downloads.listFiles((d, n) -> n.endsWith(".txt")).length);
    }
}
