/*
 * Exercises the activity's BrowserChromeClient and window handling: the upload chooser dialog and
 * its three sources, JS alerts, the back key, full-screen custom views, pop-up windows,
 * orientation changes and keyboard resizing. setUp gets its activity from JsInterfacesTest.start.
 * The chooser's callback writes into the got holder, which is how picked files reach the test.
 * idle(0) from JsInterfacesTest is called after each UI action before dialogs or started
 * activities are read.
 */
package app.web;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.*;
import android.provider.*;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.lang.reflect.Proxy;

import prod.app_007jltlbf1.com.R;
import prod.apptest.com.activity.X5_Activity;
import testutil.Lines;
import ui.*;

import static android.Manifest.permission.CAMERA;
import static android.content.DialogInterface.*;
import static android.view.View.*;
import static app.web.JsInterfacesTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebUiTest {
    X5_Activity a;
    BrowserChromeClient chrome;
    /**
     * A one-slot array lets the callback lambda write the result.
     */
    Uri[][] got = new Uri[1][];

    @Before
    public void setUp() {
        a = JsInterfacesTest.start();
        chrome = (BrowserChromeClient) shadowOf(a.webView).getWebChromeClient();
    }

    AlertDialog chooser() {
        // Pre-filled with an empty array, so a later null means the page was really answered with
        // null.
        got[0] = new Uri[0];
        assertTrue(chrome.onShowFileChooser(a.webView, v -> got[0] = v, null));
        idle(0);
        return getLatestAlertDialog();
    }

    IntentForResult click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        idle(0);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    Uri[] pick(int button, int code, int result, Intent data) {
        // Presses a chooser button, checks the request code of the started screen, delivers the
        // result, and returns what the page's callback received.
        IntentForResult r = click(chooser(), button);
        assertEquals(code, r.requestCode);
        shadowOf(a).receiveResult(r.intent, result, data);
        return got[0];
    }

    @Test
    public void chooserHandsAlbumFileOrPhotoToThePage() throws Exception {
        AlertDialog d = chooser();
        assertEquals(a.getString(R.string.uploadPicture), shadowOf(d).getTitle());
        // The constants -1, -2 and -3 are the positive, negative and neutral buttons; each has
        // width 0 and weight 1, so the three share the row equally.
        for (int b : new int[]{-1, -2, -3}) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) d.getButton(b).getLayoutParams();
            assertTrue(p.weight == 1 && p.width == 0);
        }
        Intent data = new Intent().setData(Uri.parse("content://m/1"));
        // The negative button starts request 1 and the neutral button starts request 4; an OK
        // result (-1) with data hands that data URI to the page.
        assertEquals(data.getData(), pick(BUTTON_NEGATIVE, 1, -1, data)[0]);
        assertEquals(data.getData(), pick(BUTTON_NEUTRAL, 4, -1, data)[0]);
        shadowOf(a.getApplication()).grantPermissions(CAMERA);
        // With the camera permission granted, the positive button starts request 2 with an output
        // URI to write to.
        IntentForResult camera = click(chooser(), BUTTON_POSITIVE);
        assertEquals(2, camera.requestCode);
        try (OutputStream out = a.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{1, 2, 3});
        }
        // The camera result arrives without data, yet the page receives the file at
        // cameraImagePath with the bytes written to the output URI.
        shadowOf(a).receiveResult(camera.intent, -1, null);
        Uri photo = got[0][0];
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(a.cameraImagePath).toPath()));
        assertEquals(Uri.fromFile(new File(a.cameraImagePath)), photo);
        // Once downloadedImagePath exists, the positive button starts no activity, and the earlier
        // photo reaches the page later, hence the wait.
        new File(a.downloadedImagePath).createNewFile();
        assertNull(click(chooser(), BUTTON_POSITIVE));
        assertTrue(Lines.await(() -> got[0] != null && got[0].length == 1 && photo.equals(got[0][0])));
    }

    @Test
    public void cancelAnswersNull() {
        // Cancelling the dialog answers null, and so does a non-OK result (0) from a picked
        // source.
        chooser().cancel();
        idle(0);
        assertNull(got[0]);
        assertNull(pick(BUTTON_NEGATIVE, 1, 0, null));
    }

    @Test
    public void deniedCameraOffersAppSettings() {
        shadowOf(a.getApplication()).denyPermissions(CAMERA);
        // With the camera denied, the positive button starts request 3 instead of the camera.
        assertEquals(3, click(chooser(), BUTTON_POSITIVE).requestCode);
        // Cleared so that the next started activity read below is the one the settings dialog
        // opens.
        shadowOf(a).clearNextStartedActivities();
        // A refusal (-1) shows a dialog whose positive button opens this app's details screen in
        // system settings.
        a.onRequestPermissionsResult(3, new String[]{CAMERA}, new int[]{-1});
        AlertDialog d = getLatestAlertDialog();
        assertEquals(a.getString(R.string.PERMISSION1), shadowOf(d).getTitle());
        click(d, BUTTON_POSITIVE);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals("package:" + a.getPackageName(), i.getDataString());
        // A later grant (0) for request 3 opens the camera directly.
        a.onRequestPermissionsResult(3, new String[]{CAMERA}, new int[]{0});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void jsAlert() {
        // The alert is shown with the page's message and an OK button, and the call reports it as
        // handled.
        assertTrue(chrome.onJsAlert(a.webView, "u", "Hi", new JsResult(r -> {})));
        AlertDialog d = getLatestAlertDialog();
        assertEquals("Hi", shadowOf(d).getMessage());
        assertEquals(a.getText(R.string.ok), d.getButton(BUTTON_POSITIVE).getText());
    }

    @Test
    public void backGoesBackElseAsksToLeave() {
        shadowOf(a.webView).setCanGoBack(true);
        // When the web view can go back, key code 4 goes back once and is consumed.
        assertTrue(a.onKeyDown(4, null));
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
        shadowOf(a.webView).setCanGoBack(false);
        AlertDialog before = getLatestAlertDialog();
        // A different key code opens no dialog.
        a.onKeyDown(24, new KeyEvent(0, 24));
        assertSame(before, getLatestAlertDialog());
        // Down and up are dispatched through one DispatcherState like a real key press; the
        // activity stays open until the dialog's positive button is pressed.
        KeyEvent.DispatcherState keys = new KeyEvent.DispatcherState();
        new KeyEvent(0, 4).dispatch(a, keys, a);
        new KeyEvent(1, 4).dispatch(a, keys, a);
        assertFalse(a.isFinishing());
        AlertDialog d = getLatestAlertDialog();
        assertEquals(a.getString(R.string.alertDialog1), shadowOf(d).getTitle());
        click(d, BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void fullScreenShowHideAndRefusals() {
        // Each slot records whether the hide callback for one show call ran.
        boolean[] hid = new boolean[3];
        View v = new View(a);
        a.webView.loadUrl("http://h/m/index.html");
        chrome.onShowCustomView(v, () -> hid[0] = true);
        // Showing puts the view into webContainer, hides the web view, sets requested orientation
        // 0 and sets the window flag.
        assertTrue(a.getRequestedOrientation() == 0 && full() != 0);
        assertTrue(v.getParent() == a.webContainer && a.webView.getVisibility() == GONE);
        // A second show while one view is already up is refused: its own callback runs at once and
        // the first view's callback is left untouched.
        chrome.onShowCustomView(new View(a), () -> hid[1] = true);
        assertTrue(hid[1] && !hid[0]);
        // Hiding runs the first view's callback, detaches the view, shows the web view again,
        // hides the container and sets orientation 1.
        chrome.onHideCustomView();
        assertTrue(hid[0] && v.getParent() == null && a.webView.getVisibility() == VISIBLE);
        assertTrue(a.webContainer.getVisibility() == GONE && a.getRequestedOrientation() == 1);
        a.webView.loadUrl("http://h/m/lotto-h5/");
        // On a page whose path contains lotto-h5, the custom view is refused and its callback runs
        // at once.
        chrome.onShowCustomView(v, () -> hid[2] = true);
        assertTrue(hid[2] && v.getParent() == null);
    }

    @Test
    public void popupUrlOpensInMainWebView() {
        WebView.WebViewTransport t = a.webView.new WebViewTransport();
        // The new window's web view comes back through the transport; a URL it tries to load is
        // consumed and loaded in the main web view instead.
        assertTrue(chrome.onCreateWindow(a.webView, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, t)));
        WebView p = t.getWebView();
        Object r = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (o, m, x) -> Uri.parse("http://h/pop"));
        assertTrue(shadowOf(p).getWebViewClient().shouldOverrideUrlLoading(p, (WebResourceRequest) r));
        assertEquals("http://h/pop", shadowOf(a.webView).getLastLoadedUrl());
    }

    int full() {
        // Non-zero when bit 1024 of the window flags is set.
        return a.getWindow().getAttributes().flags & 1024;
    }

    @Test
    public void landscapeHidesStatusBar() {
        Configuration c = new Configuration();
        c.orientation = Configuration.ORIENTATION_LANDSCAPE;
        a.onConfigurationChanged(c);
        int h = a.getResources().getDisplayMetrics().heightPixels;
        // Landscape sets isLandscape and the window flag and makes the web view as tall as the
        // display; portrait clears the flag and makes it shorter.
        assertTrue(a.isLandscape && full() != 0);
        assertEquals(h, a.webView.getLayoutParams().height);
        c.orientation = Configuration.ORIENTATION_PORTRAIT;
        a.onConfigurationChanged(c);
        assertTrue(full() == 0 && a.webView.getLayoutParams().height < h);
    }

    @Test
    public void keyboardShrinksContent() {
        // An array lets the anonymous view report whichever bottom the test sets next.
        int[] visible = {1000};
        KeyboardResizeHelper h = new KeyboardResizeHelper();
        h.childOfContent = new View(a) {
            public void getWindowVisibleDisplayFrame(Rect r) {
                r.bottom = visible[0];
            }
        };
        // The content is laid out 1000 pixels high.
        h.childOfContent.layout(0, 0, 9, 1000);
        h.isFirst = true;
        h.frameLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        KeyboardLayoutListener l = new KeyboardLayoutListener(h, a);
        // The first pass sees the full 1000. A visible bottom of 600 shrinks the layout to 600,
        // and a bottom of 900 restores the full 1000 rather than setting 900.
        l.onGlobalLayout();
        visible[0] = 600;
        l.onGlobalLayout();
        assertEquals(600, h.frameLayoutParams.height);
        visible[0] = 900;
        l.onGlobalLayout();
        assertEquals(1000, h.frameLayoutParams.height);
    }
}
