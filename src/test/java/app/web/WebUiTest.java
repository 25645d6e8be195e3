package app.web;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Proxy;

import prod.app_007jltlbf1.com.R;
import prod.apptest.com.activity.X5_Activity;
import testutil.Lines;
import ui.KeyboardLayoutListener;
import ui.KeyboardResizeHelper;

import static android.Manifest.permission.CAMERA;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.content.DialogInterface.*;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static app.web.JsInterfacesTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebUiTest {
    X5_Activity a;
    BrowserChromeClient chrome;
    Uri[][] got = new Uri[1][];

    @Before
    public void setUp() {
        a = JsInterfacesTest.start();
        chrome = (BrowserChromeClient) shadowOf(a.webView).getWebChromeClient();
    }

    AlertDialog chooser() {
        got[0] = new Uri[0];
        assertTrue(chrome.onShowFileChooser(a.webView, v -> got[0] = v, null));
        return getLatestAlertDialog();
    }

    ShadowActivity.IntentForResult click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        idle(0);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    Uri[] pick(int button, int code, int result, Intent data) {
        ShadowActivity.IntentForResult r = click(chooser(), button);
        assertEquals(code, r.requestCode);
        shadowOf(a).receiveResult(r.intent, result, data);
        return got[0];
    }

    @Test
    public void fileChooserHandsTheAlbumFileOrPhotoToThePage() throws Exception {
        AlertDialog d = chooser();
        assertEquals(a.getString(R.string.uploadPicture), shadowOf(d).getTitle());
        for (int b : new int[]{BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL}) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) d.getButton(b).getLayoutParams();
            assertTrue(p.weight == 1 && p.width == 0);
        }
        Uri uri = Uri.parse("content://media/1");
        assertEquals(uri, pick(BUTTON_NEGATIVE, 1, RESULT_OK, new Intent().setData(uri))[0]);
        assertEquals(uri, pick(BUTTON_NEUTRAL, 1, RESULT_OK, new Intent().setData(uri))[0]);
        shadowOf(a.getApplication()).grantPermissions(CAMERA);
        Uri photo = pick(BUTTON_POSITIVE, 2, RESULT_OK, null)[0];
        assertEquals(Uri.fromFile(new File(a.cameraImagePath)), photo);
        new File(a.downloadedImagePath).createNewFile();
        assertNull(click(chooser(), BUTTON_POSITIVE));
        assertTrue(Lines.await(() -> got[0] != null && got[0].length == 1 && photo.equals(got[0][0])));
    }

    @Test
    public void cancelledChooserOrPickAnswersNull() {
        chooser().cancel();
        idle(0);
        assertNull(got[0]);
        assertNull(pick(BUTTON_NEGATIVE, 1, RESULT_CANCELED, null));
    }

    @Test
    public void cameraPermissionDeniedOffersTheAppSettings() {
        shadowOf(a.getApplication()).denyPermissions(CAMERA);
        click(chooser(), BUTTON_POSITIVE);
        assertEquals(3, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(3, new String[]{CAMERA}, new int[]{-1});
        AlertDialog d = getLatestAlertDialog();
        assertEquals(a.getString(R.string.PERMISSION1), shadowOf(d).getTitle());
        d.getButton(BUTTON_POSITIVE).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals("package:" + a.getPackageName(), i.getDataString());
        a.onRequestPermissionsResult(3, new String[]{CAMERA}, new int[]{0});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void jsAlertShowsTheMessageWithOk() {
        boolean[] done = {false};
        assertTrue(chrome.onJsAlert(a.webView, "u", "Hi", new JsResult(r -> done[0] = true)));
        AlertDialog d = getLatestAlertDialog();
        assertEquals("Hi", shadowOf(d).getMessage());
        assertEquals(a.getText(R.string.ok), d.getButton(BUTTON_POSITIVE).getText());
        assertTrue(done[0]);
    }

    @Test
    public void backGoesBackInHistoryElseAsksBeforeLeaving() {
        shadowOf(a.webView).setCanGoBack(true);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
        shadowOf(a.webView).setCanGoBack(false);
        AlertDialog before = getLatestAlertDialog();
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(0, KeyEvent.KEYCODE_VOLUME_UP));
        assertSame(before, getLatestAlertDialog());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
        AlertDialog d = getLatestAlertDialog();
        assertEquals(a.getString(R.string.alertDialog1), shadowOf(d).getTitle());
        d.getButton(BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void fullScreenVideoTakesTheScreenUntilHidden() {
        boolean[] hidden = new boolean[3];
        View v = new View(a);
        a.webView.loadUrl("http://h/m/index.html");
        chrome.onShowCustomView(v, () -> hidden[0] = true);
        assertTrue(a.getRequestedOrientation() == 0 && (a.getWindow().getAttributes().flags & FLAG_FULLSCREEN) != 0);
        assertTrue(v.getParent() == a.webContainer && a.webView.getVisibility() == View.GONE);
        chrome.onShowCustomView(new View(a), () -> hidden[1] = true);
        assertTrue(hidden[1] && !hidden[0]);
        chrome.onHideCustomView();
        assertTrue(hidden[0] && v.getParent() == null && a.webView.getVisibility() == View.VISIBLE);
        assertTrue(a.webContainer.getVisibility() == View.GONE && a.getRequestedOrientation() == 1);
        a.webView.loadUrl("http://h/m/lotto-k3-h5/1");
        chrome.onShowCustomView(v, () -> hidden[2] = true);
        assertTrue(hidden[2] && v.getParent() == null);
    }

    @Test
    public void popupOpensItsFirstUrlInTheMainWebView() {
        WebView.WebViewTransport t = a.webView.new WebViewTransport();
        assertTrue(chrome.onCreateWindow(a.webView, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, t)));
        WebView p = t.getWebView();
        Object req = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (o, m, args) -> Uri.parse("http://h/pop"));
        assertTrue(shadowOf(p).getWebViewClient().shouldOverrideUrlLoading(p, (WebResourceRequest) req));
        assertEquals("http://h/pop", shadowOf(a.webView).getLastLoadedUrl());
    }

    @Test
    public void landscapeHidesTheStatusBarAndFitsTheWebView() {
        Configuration c = new Configuration(a.getResources().getConfiguration());
        c.orientation = Configuration.ORIENTATION_LANDSCAPE;
        a.onConfigurationChanged(c);
        DisplayMetrics m = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(m);
        assertTrue(a.isLandscape && (a.getWindow().getAttributes().flags & FLAG_FULLSCREEN) != 0);
        assertEquals(m.heightPixels, a.webView.getLayoutParams().height);
        c.orientation = Configuration.ORIENTATION_PORTRAIT;
        a.onConfigurationChanged(c);
        assertTrue((a.getWindow().getAttributes().flags & FLAG_FULLSCREEN) == 0 && a.webView.getLayoutParams().height < m.heightPixels);
    }

    @Test
    public void keyboardShrinksTheContentToTheVisibleFrame() {
        int[] visible = {1000};
        View content = new View(a) {
            @Override
            public void getWindowVisibleDisplayFrame(Rect r) {
                r.set(0, 0, 100, visible[0]);
            }
        };
        content.layout(0, 0, 100, 1000);
        KeyboardResizeHelper h = new KeyboardResizeHelper();
        h.isFirst = true;
        h.childOfContent = content;
        h.frameLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        KeyboardLayoutListener l = new KeyboardLayoutListener(h, a);
        l.onGlobalLayout();
        visible[0] = 600;
        l.onGlobalLayout();
        assertEquals(600, h.frameLayoutParams.height);
        visible[0] = 900;
        l.onGlobalLayout();
        assertEquals(1000, h.frameLayoutParams.height);
    }
}
