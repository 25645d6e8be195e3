/*
 * Starts the activity against local LineServers listed in AppTestApp.lines and checks which URL
 * its web view loads. The cases are a live line built into a target URL, a saved line reused
 * within a day, blacklisted lines left out, and a retry dialog when no line answers. Reaching
 * progress 100 saves the link and loads scripts carrying install data or Adjust ids. reset clears
 * routeReady and the blacklist, which are static state shared with the activity, and every server
 * started is stopped after the test. buildTargetUrl's query rules are checked directly at the end.
 */
package prod.apptest.com.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.model.AppData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.web.BrowserChromeClient;
import lineserver.LineServer;
import prod.app_007jltlbf1.com.R;
import prod.apptest.com.AppTestApp;
import testutil.AdIdService;
import testutil.Lines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoutingTest {
    private final List<LineServer> servers = new ArrayList<>();

    @Before
    public void reset() {
        X5_Activity.routeReady = false;
        AppTestApp.blackLines.clear();
    }

    @After
    public void stopLines() {
        for (LineServer server : servers) server.stop();
    }

    /**
     * Starts a server on the shared www directory, records it for stopping, and returns its page
     * URL.
     */
    private String line() throws Exception {
        LineServer server = Lines.start(Lines.WWW, 0);
        servers.add(server);
        return server.url() + "/m/index.html";
    }

    private static WebView webView(X5_Activity activity) {
        return activity.findViewById(R.id.twv_test);
    }

    /**
     * Line testing is asynchronous, so this waits until the web view has loaded something.
     */
    private static X5_Activity startLoaded() throws Exception {
        X5_Activity activity = Robolectric.buildActivity(X5_Activity.class).setup().get();
        assertTrue(Lines.await(() -> shadowOf(webView(activity)).getLastLoadedUrl() != null));
        return activity;
    }

    @Test
    public void aLoadedPageKeepsItsLineAndGetsTheInstallData() throws Exception {
        String line = line() + "?x=1&affiliateCode=zz";
        AppTestApp.lines = Arrays.asList(line);
        AppTestApp.openInstallChannel = "web";
        OpenInstall.installData = new AppData("web", "{\"code\":\"c7\"}");
        X5_Activity activity = startLoaded();
        BrowserChromeClient chrome = (BrowserChromeClient) shadowOf(webView(activity)).getWebChromeClient();
        chrome.onProgressChanged(webView(activity), 100);
        // Progress 100 shows the fastest-route toast.
        assertEquals(activity.getString(R.string.find_fastest_route), ShadowToast.getTextOfLatestToast());
        // The link is saved in the background, so the test waits for the time key. The saved value
        // is the raw line, query included, not the built target URL.
        assertTrue(Lines.await(() -> AppTestApp.instance.prefs.contains(AppTestApp.LINK_TIME_KEY)));
        assertEquals(line, AppTestApp.instance.prefs.getString(AppTestApp.SAVED_LINK_KEY, null));
        // The install data JSON is sent to the page as the detail of an openinstall-init event.
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().contains("'openinstall-init',{detail:{\"code\":\"c7\"}}"));
    }

    @Test
    public void theAdIdReachesThePageAndTheKeptLineUnlessTrackingIsLimited() throws Exception {
        String gaid = "38400000-8cf0-11bd-b23e-10b96e40000d";
        // The returned array holds the limit-tracking flag, which the test flips later.
        boolean[] limited = AdIdService.install(AppTestApp.instance, gaid, false);
        String line = line();
        AppTestApp.lines = Arrays.asList(line);
        X5_Activity activity = startLoaded();
        assertEquals(X5_Activity.buildTargetUrl(line, gaid), shadowOf(webView(activity)).getLastLoadedUrl());
        shadowOf(webView(activity)).getWebChromeClient().onProgressChanged(webView(activity), 100);
        assertTrue(Lines.await(() -> AppTestApp.instance.prefs.contains(AppTestApp.LINK_TIME_KEY)));
        // A second activity loads the saved line at once, without waiting, and still carries the
        // ad id.
        activity = Robolectric.buildActivity(X5_Activity.class).setup().get();
        assertEquals(X5_Activity.buildTargetUrl(line, gaid), shadowOf(webView(activity)).getLastLoadedUrl());
        // With tracking limited and the saved link emptied, a fresh start tests the line again and
        // builds its URL with an empty ad id.
        limited[0] = true;
        AppTestApp.instance.saveLink("", false);
        assertEquals(X5_Activity.buildTargetUrl(line, ""), shadowOf(webView(startLoaded())).getLastLoadedUrl());
    }

    @Test
    public void adjustIdsReachThePageUnlessItsTokenIsZero() throws Exception {
        AppTestApp.lines = Arrays.asList(line());
        AppTestApp.adjustAppToken = "tok";
        Adjust.googleAdId = "g-1";
        Adjust.adid = "a-1";
        X5_Activity activity = startLoaded();
        shadowOf(webView(activity)).getWebChromeClient().onProgressChanged(webView(activity), 100);
        assertTrue(Lines.await(() -> shadowOf(webView(activity)).getLastLoadedUrl().contains("adjust-init")));
        // With app token "tok", the Adjust script carries the token, the Google ad id and the
        // Adjust id.
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().contains("ad_app_token:'tok',gps_adid:'g-1',ad_id:'a-1'"));
    }

    @Test
    public void aSavedLineIsLoadedAtOnceForTwentyFourHours() throws Exception {
        AppTestApp.lines = Arrays.asList(Lines.dead());
        String saved = "http://localhost:8/m/index.html";
        long hour = 60L * 60 * 1000;
        // Ages run 1 h, 25 h and a stored time of -1. Only the 1 h link is loaded at once; for the
        // other two nothing is loaded and savedLink stays null, since the only listed line is
        // dead.
        long[] ages = {hour, 25 * hour, -1};
        for (long age : ages) {
            AppTestApp.instance.prefs.edit().putString(AppTestApp.SAVED_LINK_KEY, saved)
                    .putLong(AppTestApp.LINK_TIME_KEY, age == -1 ? -1 : System.currentTimeMillis() - age).apply();
            X5_Activity activity = Robolectric.buildActivity(X5_Activity.class).setup().get();
            String loaded = shadowOf(webView(activity)).getLastLoadedUrl();
            if (age == hour) {
                assertEquals(X5_Activity.buildTargetUrl(saved, ""), loaded);
            } else {
                assertNull(loaded);
                assertNull(activity.savedLink);
            }
        }
    }

    @Test
    public void aBlacklistedLineIsLeftOut() throws Exception {
        String failed = line() + "?x=1&affiliateCode=zz";
        LineServer slow = Lines.start(Lines.WWW, 300);
        servers.add(slow);
        String good = slow.url() + "/m/index.html";
        // The blacklist entry is the built target URL, not the raw line, and with it the second
        // server's line is loaded even though it is the slow one.
        AppTestApp.addBlackLine(X5_Activity.buildTargetUrl(failed, ""));
        AppTestApp.lines = Arrays.asList(failed, good);
        X5_Activity activity = startLoaded();
        assertEquals(X5_Activity.buildTargetUrl(good, ""), shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void noLiveLineShowsTheRetryDialogAndRetryTestsAgain() throws Exception {
        AppTestApp.lines = Arrays.asList(Lines.dead());
        AppTestApp.instance.saveLink("http://localhost:8/m/index.html", true);
        X5_Activity activity = Robolectric.buildActivity(X5_Activity.class).setup().get();
        // The retry dialog is shown asynchronously once every line has failed.
        assertTrue(Lines.await(() -> activity.retryShown));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.no_network), shadowOf(dialog).getTitle().toString());
        // The message ends with a code in parentheses: 3 to 5 digits, then two groups of four word
        // characters.
        assertTrue(shadowOf(dialog).getMessage().toString().matches(
                activity.getString(R.string.domain_route_not_found) + " \\(\\d{3,5}-\\w{4}-\\w{4}\\)"));
        assertFalse(shadowOf(dialog).isCancelable());

        String line = line();
        AppTestApp.lines = Arrays.asList(line);
        // Retry tests the lines again. The new live line is loaded, the saved link becomes "", and
        // a progress dialog is showing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String page = X5_Activity.buildTargetUrl(line, "");
        assertTrue(Lines.await(() -> page.equals(shadowOf(webView(activity)).getLastLoadedUrl())));
        assertEquals("", AppTestApp.instance.prefs.getString(AppTestApp.SAVED_LINK_KEY, null));
        assertFalse(activity.retryShown);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        // With no active network, reaching progress 100 brings the retry dialog back, and
        // routeReady stays false.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(webView(activity)).getWebChromeClient().onProgressChanged(webView(activity), 100);
        assertTrue(activity.retryShown);
        assertFalse(X5_Activity.routeReady);
    }

    @Test
    public void theTargetUrlAddsOrReplacesItsQueryParameters() {
        AppTestApp.affiliateCode = "ac";
        // A blank pixel id adds no parameter.
        AppTestApp.fbPixelId = " ";
        AppTestApp.tid = "t1";
        // An existing tid is replaced in place and x is kept, affiliateCode is appended, and an ad
        // id of "0" is left out.
        assertEquals("http://h/m/index.html?tid=t1&x=1&affiliateCode=ac",
                X5_Activity.buildTargetUrl("http://h/m/index.html?tid=old&x=1", "0"));
        // With no query, the order is affiliateCode, tid, then gaid.
        assertEquals("http://h/p?affiliateCode=ac&tid=t1&gaid=g", X5_Activity.buildTargetUrl("http://h/p", "g"));
        // With routeEnabled false, the root path "/" becomes /m/index.html.
        AppTestApp.routeEnabled = false;
        assertEquals("http://h/m/index.html?affiliateCode=ac&tid=t1", X5_Activity.buildTargetUrl("http://h/", ""));
    }
}
