/*
 * Serves a temporary directory through a local LineServer set as the only line, then checks how
 * the activity's OfflineWebViewClient treats the start page, assets, other hosts, load errors, SSL
 * errors and other URL schemes. A failing start page makes shouldInterceptRequest return null,
 * sets the activity's isPageReady flag and puts the line on the blacklist. Each test gets a fresh
 * directory and server, and the server is stopped afterwards.
 */
package app.web;

import android.net.Uri;
import android.webkit.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Proxy;
import java.nio.file.*;
import java.util.Collections;

import lineserver.LineServer;
import prod.apptest.com.AppTestApp;
import prod.apptest.com.activity.X5_Activity;
import testutil.Lines;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineWebViewClientTest {
    Path root;
    LineServer line;
    X5_Activity activity;
    WebView web;
    OfflineWebViewClient client;

    @Before
    public void start() throws Exception {
        // Creates <temp>/m and keeps its parent as root, so the page file at root/m/index.html is
        // served as /m/index.html.
        root = Files.createDirectories(Files.createTempDirectory("www").resolve("m")).getParent();
        page("<div id=\"root\"></div>");
        line = Lines.start(root.toFile(), 0);
        // The line must be set before the activity is built, because setup reads the lines list.
        AppTestApp.lines = Collections.singletonList(line.url() + "/m/index.html");
        activity = Robolectric.buildActivity(X5_Activity.class).setup().get();
        web = activity.webView;
        // The client is attached asynchronously, so the test waits until it is present before
        // casting.
        assertTrue(Lines.await(() -> shadowOf(web).getWebViewClient() != null));
        client = (OfflineWebViewClient) shadowOf(web).getWebViewClient();
    }

    @After
    public void stop() {
        line.stop();
    }

    void page(String html) throws Exception {
        // Overwrites the served file; a request made later reads the new body.
        Files.write(root.resolve("m/index.html"), html.getBytes());
    }

    /**
     * A failure shows up in three places at once: no response, the page marked ready, and the line
     * blacklisted.
     */
    void assertPageFails() {
        assertNull(client.shouldInterceptRequest(web, activity.startUrl));
        assertTrue(activity.isPageReady);
        assertTrue(AppTestApp.isBlackLine(AppTestApp.lines.get(0)));
    }

    @Test
    public void goodPageKeepsItsBody() throws Exception {
        WebResourceResponse r = client.shouldInterceptRequest(web, activity.startUrl);
        assertEquals("<div id=\"root\"></div>", new String(r.getData().readAllBytes()));
        // A good page is passed through unchanged and does not set isPageReady.
        assertFalse(activity.isPageReady);
    }

    @Test
    public void pageWithoutKeywordsFails() throws Exception {
        page("<p></p>");
        // The start URL gets an extra query parameter, and the page without the root markup still
        // fails.
        activity.startUrl += "&v=10";
        assertPageFails();
    }

    @Test
    public void serverErrorAndRedirectStatusesFail() {
        for (int status : new int[]{302, 304, 500}) {
            // Each status in turn is returned by the server; the flag and blacklist are reset each
            // pass so every status is checked on its own.
            line.failStatus = status;
            activity.isPageReady = false;
            AppTestApp.blackLines.clear();
            assertPageFails();
        }
    }

    @Test
    public void offlineAssetAndOtherHost() throws Exception {
        // An asset on the line's host is answered with a text/css type and an open CORS header,
        // while a request to another host is not intercepted.
        WebResourceResponse r = client.shouldInterceptRequest(web, line.url() + "/static/app.css");
        assertEquals("text/css", r.getMimeType());
        assertEquals("*", r.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertNull(client.shouldInterceptRequest(web, "http://example.com/m/index.html"));
    }

    @Test
    public void errorsSslAndOtherScheme() {
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", activity.startUrl);
        assertTrue(activity.isPageReady);
        // The flag is reset so that the HTTP error check proves its own effect.
        activity.isPageReady = false;
        client.onReceivedHttpError(web, request(activity.startUrl), new WebResourceResponse(null, null, 500, "Error", null, null));
        assertTrue(activity.isPageReady);
        SslErrorHandler ssl = Shadow.newInstanceOf(SslErrorHandler.class);
        client.onReceivedSslError(web, ssl, null);
        // SSL errors are cancelled, not proceeded.
        assertTrue(shadowOf(ssl).wasCancelCalled());
        client.shouldOverrideUrlLoading(web, request("tg://resolve"));
        // A non-http scheme is handed to an activity with that URI.
        assertEquals("tg://resolve", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    static WebResourceRequest request(String url) {
        // Every method of the proxy returns the parsed Uri, so only Uri-returning calls such as
        // getUrl work; a call with another return type would throw ClassCastException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> Uri.parse(url));
    }
}
