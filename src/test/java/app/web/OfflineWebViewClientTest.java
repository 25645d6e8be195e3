package app.web;

import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;

import lineserver.LineServer;
import prod.apptest.com.AppTestApp;
import prod.apptest.com.activity.X5_Activity;
import testutil.Lines;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineWebViewClientTest {
    private File root;
    private LineServer line;
    private X5_Activity activity;
    private WebView web;
    private OfflineWebViewClient client;

    @Before
    public void start() throws Exception {
        root = Files.createTempDirectory("www").toFile();
        page("<div id=\"root\"></div>");
        line = Lines.start(root, 0);
        AppTestApp.lines = Collections.singletonList(line.url() + "/m/index.html");
        activity = Robolectric.buildActivity(X5_Activity.class).setup().get();
        web = activity.webView;
        assertTrue(Lines.await(() -> shadowOf(web).getWebViewClient() != null));
        client = (OfflineWebViewClient) shadowOf(web).getWebViewClient();
    }

    @After
    public void stop() {
        line.stop();
    }

    private void page(String html) throws Exception {
        new File(root, "m").mkdirs();
        Files.write(new File(root, "m/index.html").toPath(), html.getBytes());
    }

    private void assertFailed(WebResourceResponse r) {
        assertNull(r);
        assertTrue(activity.isPageReady);
        assertTrue(AppTestApp.isBlackLine(line.url()));
    }

    @Test
    public void goodPageKeepsItsBody() throws Exception {
        WebResourceResponse r = client.shouldInterceptRequest(web, activity.startUrl);
        assertEquals(200, r.getStatusCode());
        assertEquals("<div id=\"root\"></div>", new String(r.getData().readAllBytes()));
        assertFalse(activity.isPageReady);
        assertFalse(AppTestApp.isBlackLine(line.url()));
    }

    @Test
    public void pageWithoutKeywordsFails() throws Exception {
        page("<p>parked domain</p>");
        assertFailed(client.shouldInterceptRequest(web, activity.startUrl));
    }

    @Test
    public void serverErrorFails() {
        line.failStatus = 500;
        assertFailed(client.shouldInterceptRequest(web, activity.startUrl));
    }

    @Test
    public void offlineAssetAndOtherHost() throws Exception {
        WebResourceResponse r = client.shouldInterceptRequest(web, line.url() + "/static/app.css");
        assertEquals("text/css", r.getMimeType());
        assertEquals("*", r.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertEquals("body{margin:0}\n", new String(r.getData().readAllBytes()));
        assertNull(client.shouldInterceptRequest(web, "http://example.com/m/index.html"));
    }

    @Test
    public void errorsSslAndOtherSchemes() {
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", activity.startUrl);
        assertTrue(activity.isPageReady);
        activity.isPageReady = false;
        client.onReceivedHttpError(web, request(activity.startUrl), new WebResourceResponse("text/html", "UTF-8", 500, "Error", null, null));
        assertTrue(activity.isPageReady);
        SslErrorHandler ssl = Shadow.newInstanceOf(SslErrorHandler.class);
        client.onReceivedSslError(web, ssl, null);
        assertTrue(shadowOf(ssl).wasCancelCalled());
        client.shouldOverrideUrlLoading(web, request("tg://resolve?domain=x"));
        assertEquals("tg://resolve?domain=x", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> Uri.parse(url));
    }
}
