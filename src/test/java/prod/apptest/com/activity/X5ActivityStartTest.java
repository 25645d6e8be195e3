/*
 * Starts a line answering at once and one answering after 1500 ms, lists them after a dead address
 * in AppTestApp.lines, builds X5_Activity and waits until its web view loads a URL. That URL must
 * be buildTargetUrl of the fast line with an empty second argument, and the web view must never
 * allow mixed content.
 */
package prod.apptest.com.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import lineserver.LineServer;
import prod.app_007jltlbf1.com.R;
import prod.apptest.com.AppTestApp;
import testutil.Lines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class X5ActivityStartTest {
    private LineServer fast;
    private LineServer slow;

    @After
    public void stopLines() {
        // The null checks let this run after a test that failed before it started both lines.
        if (fast != null) fast.stop();
        if (slow != null) slow.stop();
    }

    @Test
    public void startLoadsTheFastestLiveLine() throws Exception {
        fast = Lines.start(Lines.WWW, 0);
        slow = Lines.start(Lines.WWW, 1500);
        // The fast line comes last, so the test passes only if the choice follows speed and not
        // list order.
        AppTestApp.lines = Arrays.asList(Lines.dead() + "/m/index.html", slow.url() + "/m/index.html", fast.url() + "/m/index.html");
        X5_Activity activity = Robolectric.buildActivity(X5_Activity.class).setup().get();
        WebView webView = activity.findViewById(R.id.twv_test);
        assertTrue(Lines.await(() -> shadowOf(webView).getLastLoadedUrl() != null));
        assertEquals(X5_Activity.buildTargetUrl(fast.url() + "/m/index.html", ""), shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }
}
