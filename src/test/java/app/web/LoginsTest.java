/*
 * Drives the JavaScript bridge registered as "Android" on the activity's web view through the
 * Google, Facebook, LINE, OAuth, push token and push permission flows. Each test picks an outcome
 * by setting static fields on the Firebase, Facebook, credential and messaging classes. It then
 * idles the main looper and reads the last URL loaded into the web view. Each flow under test
 * answers by loading javascript:window.<callback>(...) with either a result or a "Failure: ..."
 * text, and reset puts every static outcome field back to null.
 */
package app.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.credentials.CredentialManager;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.auth.LineLoginResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import identity.IdTokenCredential;
import prod.app_007jltlbf1.com.R;
import prod.apptest.com.AppTestApp;
import prod.apptest.com.activity.X5_Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginsTest {
    private X5_Activity activity;
    private GoogleLoginBridge android;
    /**
     * The tests write signInError, tokenError and pendingAuthResult on this instance to choose how
     * Firebase answers, and reset clears all three.
     */
    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    @Before
    public void start() {
        // Set before the activity is built so that setup already sees an empty lines list.
        AppTestApp.lines = Collections.emptyList();
        activity = Robolectric.buildActivity(X5_Activity.class).setup().get();
        activity.initWebView();
        // The "Android" interface is read only after initWebView has run, which is why that call
        // comes first.
        android = (GoogleLoginBridge) shadowOf(activity.webView).getJavascriptInterface("Android");
    }

    @After
    public void reset() {
        // Static fields outlive a single test in the same JVM, so any outcome a test sets here
        // would otherwise change the next test.
        CredentialManager.storedCredential = null;
        auth.signInError = null;
        auth.tokenError = null;
        auth.pendingAuthResult = null;
        LoginButton.nextToken = null;
        LoginButton.nextError = null;
        FirebaseMessaging.registrationToken = null;
    }

    private String page() {
        // Bridge answers are posted to the main looper; idling runs them first, otherwise the URL
        // from before the call would be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    private static String cb(String data) {
        // JSONObject.quote adds double quotes and escapes the text, so cb("firebase:g1") yields
        // javascript:window.cb("firebase:g1") with real double quotes.
        return "javascript:window.cb(" + JSONObject.quote(data) + ")";
    }

    /** Answers the activity started for a result, as the started screen would. */
    private Intent answer(int resultCode, Intent data) {
        // receiveResult delivers the answer under the same request code the activity used, so its
        // result handler matches it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        // The started intent is returned so callers can check the extras that were passed to the
        // started screen.
        return started.intent;
    }

    private String googleFallback(int resultCode, Intent data) {
        // With no stored credential, googleLogin starts a sign-in screen. The first page() runs
        // that step, and the second page() reads the callback after the screen's answer is
        // delivered.
        android.googleLogin("cb");
        page();
        answer(resultCode, data);
        return page();
    }

    @Test
    public void googleCredentialSignsInToFirebase() {
        CredentialManager.storedCredential = new IdTokenCredential("g1");
        android.googleLogin("cb");
        assertEquals(cb("firebase:g1"), page());
    }

    @Test
    public void googleWithoutCredentialSignsInThroughTheSignInResult() {
        Intent ok = new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("g2"));
        assertEquals(cb("firebase:g2"), googleFallback(Activity.RESULT_OK, ok));
    }

    @Test
    public void googleSignInResultFailures() {
        // A cancelled result with no data gives the generic failure text.
        assertEquals(cb("Failure: Google Sign-In canceled or failed."), googleFallback(Activity.RESULT_CANCELED, null));
        Intent failed = new Intent().putExtra("googleSignInStatus", new Status(12501, "cancelled"));
        // A status in the result is reported with both its code and its message.
        assertEquals(cb("Failure: Google Sign-In failed: 12501: cancelled statusCode=12501"),
                googleFallback(Activity.RESULT_OK, failed));
        Intent noToken = new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount(null));
        // An account whose token is null is reported as a null result rather than sent to
        // Firebase.
        assertEquals(cb("Failure: Google Sign-In returned null"), googleFallback(Activity.RESULT_OK, noToken));
        // A Firebase sign-in error is reported through its toString, so the exception class name
        // appears in the text.
        auth.signInError = new IllegalStateException("revoked");
        Intent ok = new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("g3"));
        assertEquals(cb("Failure: java.lang.IllegalStateException: revoked"), googleFallback(Activity.RESULT_OK, ok));
        auth.signInError = null;
        // A token error is reported by its message only, e.g. "Failure: offline" with no class
        // name.
        auth.tokenError = new Exception("offline");
        assertEquals(cb("Failure: offline"), googleFallback(Activity.RESULT_OK, ok));
    }

    @Test
    public void facebookClearsTheOldTokenAndSendsTheNewOne() {
        // A current token is set first so the test shows that the flow replaces it.
        AccessToken.setCurrentAccessToken(new AccessToken("old"));
        LoginButton.nextToken = new AccessToken("fb1");
        android.facebookLogin("cb");
        assertEquals(cb("fb1"), page());
    }

    @Test
    public void facebookCancelAndError() {
        AccessToken.setCurrentAccessToken(new AccessToken("old"));
        // With neither nextToken nor nextError set, the login counts as cancelled, and the old
        // token is already gone.
        android.facebookLogin("cb");
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(cb("Failure: Facebook login canceled"), page());
        LoginButton.nextError = new FacebookException("denied");
        android.facebookLogin("cb");
        assertEquals(cb("Failure: denied"), page());
    }

    /**
     * Starts a LINE login for channel "chan", answers it with the given result, and checks that
     * the channel id reached the login screen.
     */
    private String line(LineLoginResult result) {
        android.lineSdkLoginAction("chan", "cb");
        Intent login = answer(Activity.RESULT_OK, new Intent().putExtra("authentication_result", result));
        assertEquals("chan", login.getStringExtra("channel_id"));
        return page();
    }

    @Test
    public void lineSendsTheAccessToken() {
        // A LINE success uses single quotes around the token, unlike the double quotes that cb()
        // builds.
        assertEquals("javascript:window.cb('ln1')",
                line(new LineLoginResult(LineLoginResult.Code.SUCCESS, new LineCredential("ln1"), null)));
    }

    @Test
    public void lineFailures() {
        assertEquals(cb("Failure: LineApiError{message='boom'}"),
                line(new LineLoginResult(LineLoginResult.Code.INTERNAL_ERROR, null, new LineApiError("boom"))));
        // An empty channel id fails at once, also with a single-quoted message.
        android.lineSdkLoginAction("", "cb");
        assertEquals("javascript:window.cb('Failure: channel id is empty')", page());
    }

    @Test
    public void oauthSignsInThroughTheProviderOrThePendingResult() {
        // With no pending result, sign-in goes through the provider and the callback carries the
        // provider id.
        android.oauthLogin("apple.com", "cb");
        assertEquals(cb("firebase:apple.com"), page());
        // A pending result, when set, is used instead, so the callback carries the user p1.
        auth.pendingAuthResult = Tasks.forResult(new AuthResult(new FirebaseUser("p1")));
        android.oauthLogin("apple.com", "cb");
        assertEquals(cb("firebase:p1"), page());
    }

    @Test
    public void oauthFailures() {
        // A provider sign-in error is reported by its message only.
        auth.signInError = new Exception("no provider");
        android.oauthLogin("apple.com", "cb");
        assertEquals(cb("Failure: no provider"), page());
        // A failed pending result is likewise reported by its message.
        auth.pendingAuthResult = Tasks.forException(new Exception("expired"));
        android.oauthLogin("apple.com", "cb");
        assertEquals(cb("Failure: expired"), page());
        auth.pendingAuthResult = null;
        auth.signInError = null;
        // Here a token error is reported through toString, "java.lang.Exception: offline", unlike
        // the Google fallback, which gives only "offline".
        auth.tokenError = new Exception("offline");
        android.oauthLogin("apple.com", "cb");
        assertEquals(cb("Failure: java.lang.Exception: offline"), page());
    }

    @Test
    public void fcmTokenOrItsFailure() {
        FirebaseMessaging.registrationToken = "fcm1";
        android.generateFcmToken("cb");
        assertEquals(cb("fcm1"), page());
        // A null registration token is reported as SERVICE_NOT_AVAILABLE.
        FirebaseMessaging.registrationToken = null;
        android.generateFcmToken("cb");
        assertEquals(cb("Failure: SERVICE_NOT_AVAILABLE"), page());
    }

    @Test
    public void deniedPushPermissionToastsASecondLater() {
        android.requestPushPermission(500, true);
        // The looper is advanced by the 500 ms passed in before the permission request is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"}, request.requestedPermissions);
        // Earlier toasts are cleared so only a toast caused by the denial can count.
        ShadowToast.reset();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // 999 ms shows nothing and one more ms shows the toast, so it appears exactly 1000 ms
        // after the denial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(ShadowToast.getLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(activity.getString(R.string.request_push_permission), ShadowToast.getTextOfLatestToast());
    }
}
