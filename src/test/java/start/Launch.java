/*
 * Starts the app as a launcher would, then prints each toast, alert dialog and web-view URL it
 * shows over about four seconds. The line servers take the ports of the first two route_lines
 * entries, so the app's own settings reach them, and the third entry gets no server. The activity
 * class comes from the package's launch intent, and the activity is built with that intent. Each
 * of the 80 rounds sleeps 50 ms of real time and then advances the main looper by 50 ms.
 */
package start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import lineserver.LineServer;
import prod.app_007jltlbf1.com.R;
import prod.apptest.com.AppTestApp;
import testutil.Lines;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the stub line server answers on the lines that the settings name (a fast one, a
 * slow one, the third dead), and the app starts as a launcher starts it. Prints what a user sees.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] lines = app.getResources().getStringArray(R.array.route_lines);
        LineServer fast = new LineServer(Uri.parse(lines[0]).getPort(), Lines.WWW, 0);
        LineServer slow = new LineServer(Uri.parse(lines[1]).getPort(), Lines.WWW, 1500);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start: " + launcher.getName() + " with lines " + AppTestApp.lines);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        WebView webView = activity.findViewById(R.id.twv_test);
        // These count the toasts and dialogs already printed, so each round prints only new ones.
        int toasts = 0, dialogs = 0;
        String url = null;
        for (int i = 0; i < 80; i++) {
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
            for (; dialogs < shownDialogs.size(); dialogs++) {
                Dialog d = shownDialogs.get(dialogs);
                // Dialogs of other types are counted but not printed.
                if (d instanceof AlertDialog) {
                    System.out.println("dialog: " + shadowOf((AlertDialog) d).getTitle() + " | " + shadowOf((AlertDialog) d).getMessage());
                }
            }
            String loaded = shadowOf(webView).getLastLoadedUrl();
            // The assignment inside the print records the URL, so the same URL is not printed
            // twice in a row.
            if (loaded != null && !loaded.equals(url)) System.out.println("web view loads: " + (url = loaded));
            // The real sleep gives the servers' threads time to answer, and idling then runs any
            // main-looper work due in the same 50 ms.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        fast.stop();
        slow.stop();
    }
}
