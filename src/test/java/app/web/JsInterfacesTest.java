package app.web;

import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.*;
import android.util.Base64;
import android.webkit.CookieManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import prod.app_007jltlbf1.com.R;
import prod.apptest.com.AppTestApp;
import prod.apptest.com.activity.X5_Activity;
import testutil.Lines;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JsInterfacesTest {
    X5_Activity a;

    /** On a saved line, initWebView runs at once. */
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

    int layoutAfter(long ms) {
        idle(ms);
        return a.loadingLayout.getVisibility();
    }

    @Test
    public void setTextFillsTheClipboard() {
        this.<JsBridge>js("JSInterface").setText("code 42");
        idle(0);
        assertEquals("code 42", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void launchOpenAndClose() {
        this.<OpenBridge>js("LaunchOpen").Open();
        assertEquals(VISIBLE, layoutAfter(0));
        this.<CloseBridge>js("LaunchClose").Close();
        assertEquals(GONE, layoutAfter(0));
    }

    @Test
    public void logOpenShowsTheLayoutUntilTimeout() {
        this.<LogOpenBridge>js("LogOpen").Open();
        assertEquals(VISIBLE, layoutAfter(0));
        assertEquals(GONE, layoutAfter(10000));
    }

    @Test
    public void logCloseHidesTheLayoutAndCancelsTasks() {
        this.<LogOpenBridge>js("LogOpen").Open();
        WindowCloseBridge close = js("LogClose");
        close.Close();
        assertEquals(GONE, layoutAfter(500));
        a.loadingLayout.setVisibility(VISIBLE);
        assertEquals(VISIBLE, layoutAfter(10000));
        close.Close(10);
        assertEquals(GONE, layoutAfter(0));
    }

    @Test
    public void logTestClearsTheWebViewThenRunsTheScript() {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie("http://h", "a=1");
        CacheCleanerBridge bridge = js("LogTest");
        bridge.clearCache();
        idle(0);
        ShadowWebView w = shadowOf(a.webView);
        assertTrue(w.wasClearCacheCalled() && w.wasClearHistoryCalled() && w.wasClearFormDataCalled());
        assertNull(cookies.getCookie("http://h"));
        assertEquals(a.getString(R.string.cleanCache), ShadowToast.getTextOfLatestToast());
        bridge.clearCache("go()");
        idle(0);
        assertEquals("javascript:go()", w.getLastEvaluatedJavascript());
    }

    @Test
    public void setColorsColoursTheStatusBarAndKeepsItForABadColour() {
        this.<ColorBridge>js("Color").setColors("#112233,#445566");
        idle(0);
        assertEquals(Color.parseColor("#112233"), a.getWindow().getStatusBarColor());
        for (String bad : new String[]{"blueish", ""}) {
            this.<ColorBridge>js("Color").setColors(bad);
            idle(0);
        }
        assertEquals(Color.parseColor("#112233"), a.getWindow().getStatusBarColor());
    }

    @Test
    public void androidSavesATextBlob() throws Exception {
        GoogleLoginBridge bridge = js("Android");
        bridge.receiveBase64FromBlob("data:text/plain;base64," + Base64.encodeToString("hello".getBytes(), 0));
        File dir = Environment.getExternalStoragePublicDirectory("Download");
        assertTrue(Lines.await(() -> dir.list().length > 0));
        assertEquals("hello", new String(Files.readAllBytes(dir.listFiles()[0].toPath())));
    }
}
