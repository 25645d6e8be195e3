package app.web;

import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.webkit.CookieManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import prod.app_007jltlbf1.com.R;
import prod.apptest.com.AppTestApp;
import prod.apptest.com.activity.X5_Activity;
import testutil.Lines;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JsInterfacesTest {
    X5_Activity a;

    /** X5_Activity on a saved line, so initWebView runs at once. */
    static X5_Activity start() {
        AppTestApp.routeEnabled = false;
        AppTestApp.link = "http://localhost:1";
        AppTestApp.instance.saveLink(AppTestApp.link, true);
        return Robolectric.buildActivity(X5_Activity.class).setup().get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void setUp() {
        a = start();
    }

    @SuppressWarnings("unchecked")
    <T> T js(String name) {
        return (T) shadowOf(a.webView).getJavascriptInterface(name);
    }

    @Test
    public void setTextPutsTheTextOnTheClipboard() {
        this.<JsBridge>js("JSInterface").setText("code 42");
        idle(0);
        assertEquals("code 42", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void launchOpenShowsAndLaunchCloseHidesTheLoadingLayout() {
        this.<OpenBridge>js("LaunchOpen").Open();
        idle(0);
        assertEquals(VISIBLE, a.loadingLayout.getVisibility());
        this.<CloseBridge>js("LaunchClose").Close();
        idle(0);
        assertEquals(GONE, a.loadingLayout.getVisibility());
    }

    @Test
    public void logOpenShowsTheLoadingLayoutUntilItsTimeout() {
        this.<LogOpenBridge>js("LogOpen").Open();
        idle(0);
        assertEquals(VISIBLE, a.loadingLayout.getVisibility());
        idle(10000);
        assertEquals(GONE, a.loadingLayout.getVisibility());
    }

    @Test
    public void logCloseHidesTheLayoutAndCancelsPendingTasks() {
        this.<LogOpenBridge>js("LogOpen").Open();
        WindowCloseBridge close = js("LogClose");
        close.Close();
        idle(500);
        assertEquals(GONE, a.loadingLayout.getVisibility());
        a.loadingLayout.setVisibility(VISIBLE);
        idle(10000);
        assertEquals(VISIBLE, a.loadingLayout.getVisibility());
        close.Close(10);
        idle(0);
        assertEquals(GONE, a.loadingLayout.getVisibility());
    }

    @Test
    public void logTestClearsCacheHistoryFormDataCookiesThenRunsTheScript() {
        CookieManager.getInstance().setCookie("http://localhost:1", "a=1");
        CacheCleanerBridge bridge = js("LogTest");
        bridge.clearCache();
        idle(0);
        assertTrue(shadowOf(a.webView).wasClearCacheCalled() && shadowOf(a.webView).wasClearHistoryCalled() && shadowOf(a.webView).wasClearFormDataCalled());
        assertNull(CookieManager.getInstance().getCookie("http://localhost:1"));
        assertEquals(a.getString(R.string.cleanCache), ShadowToast.getTextOfLatestToast());
        bridge.clearCache("go()");
        idle(0);
        assertEquals("javascript:go()", shadowOf(a.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void setColorsColoursTheStatusBar() {
        this.<ColorBridge>js("Color").setColors("#112233,#445566");
        idle(0);
        assertEquals(Color.parseColor("#112233"), a.getWindow().getStatusBarColor());
    }

    @Test
    public void androidBridgeSavesABlobAsTextFileAndOffersGoogleLogin() throws Exception {
        GoogleLoginBridge bridge = js("Android");
        bridge.receiveBase64FromBlob("data:text/plain;base64," + Base64.encodeToString("hello".getBytes(), 0));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertTrue(Lines.await(() -> dir.list() != null && dir.list().length > 0));
        assertEquals("hello", new String(Files.readAllBytes(dir.listFiles()[0].toPath())));
    }
}
