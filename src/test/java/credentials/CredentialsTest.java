/*
 * Checks the credential path of GoogleSignInHandler and BaseWebActivity.requestGoogleCredential.
 * It covers which stored credentials turn into a firebase callback, how a credential provider is
 * picked from installed package services, which sign-in intent is started when no credential is
 * stored, and how the dispatch lambdas queue work for the handler. Credentials are chosen through
 * CredentialManager.storedCredential, which is cleared after each test, and packages are installed
 * through Robolectric's package manager shadow.
 */
package credentials;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.task.ErrorDispatchLambda;
import app.task.ExecuteLambda;
import app.web.BaseWebActivity;
import app.web.DispatchRunnable;
import identity.IdTokenCredential;
import kotlin.jvm.internal.Ref;
import prod.app_007jltlbf1.com.R;
import prod.apptest.com.AppTestApp;
import prod.apptest.com.activity.X5_Activity;
import request.SignInRequest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CredentialsTest {
    /**
     * Prefix shared by the Google credential type and its bundle keys.
     */
    private static final String G = "com.google.android.libraries.identity.googleid.";
    private X5_Activity activity;
    private GoogleSignInHandler handler;

    /**
     * A provider that always reports itself available. It is public and static with a Context
     * constructor, and findCredentialProvider picks it up from a name in service metadata.
     */
    public static class Available extends DismissDialogListener {
        public Available(Context context) {
            super(context);
        }

        @Override
        public boolean isAvailableOnDevice() {
            return true;
        }
    }

    @Before
    public void start() {
        AppTestApp.lines = Collections.emptyList();
        activity = Robolectric.buildActivity(X5_Activity.class).setup().get();
        handler = new GoogleSignInHandler(activity, 1);
    }

    @After
    public void reset() {
        CredentialManager.storedCredential = null;
    }

    private String page() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /**
     * Stores the credential, starts the request with callback "cb", and returns the callback URL.
     */
    private String login(Credential credential) throws Exception {
        CredentialManager.storedCredential = credential;
        BaseWebActivity.requestGoogleCredential(activity, "cb");
        return page();
    }

    private static Credential google(String id, String token) {
        // Puts the id and the token under the Google bundle keys of a Google ID token type
        // credential.
        Bundle data = new Bundle();
        data.putString(G + "BUNDLE_KEY_ID", id);
        data.putString(G + "BUNDLE_KEY_ID_TOKEN", token);
        return new Credential(G + "TYPE_GOOGLE_ID_TOKEN_CREDENTIAL", data);
    }

    /**
     * Installs one package whose services each carry one provider class name under the credential
     * provider metadata key, named S0, S1 and so on. The test installs the same package name again
     * and expects the later services to count.
     */
    private void install(String name, boolean enabled, String... providers) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.enabled = enabled;
        List<ServiceInfo> services = new ArrayList<>();
        for (String provider : providers) {
            ServiceInfo service = new ServiceInfo();
            service.name = "S" + services.size();
            service.packageName = name;
            service.metaData = new Bundle();
            service.metaData.putString("androidx.credentials.CREDENTIAL_PROVIDER_KEY", provider);
            services.add(service);
        }
        info.services = services.toArray(new ServiceInfo[0]);
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void credentialRequestRefusesNoOptions() {
        assertThrows(IllegalArgumentException.class, () -> new CredentialRequest(Collections.emptyList()));
    }

    @Test
    public void idTokenCredentialsSignInAndReachThePage() throws Exception {
        // A plain IdTokenCredential and a Google-typed bundle both sign in; a password-type
        // credential gives "Unexpected credential type".
        assertEquals("javascript:window.cb(\"firebase:tok1\")", login(new IdTokenCredential("tok1")));
        assertEquals("javascript:window.cb(\"firebase:tok2\")", login(google("me@x", "tok2")));
        assertEquals("javascript:window.cb(\"Failure: Unexpected credential type\")", login(new Credential("password", new Bundle())));
    }

    @Test
    public void googleCredentialWithoutIdOrTokenFailsWrapped() {
        // A null id or an empty token is rejected with a GoogleIdTokenParsingException.
        assertThrows(GoogleIdTokenParsingException.class, () -> handler.handleCredential(new CredentialResponse(google(null, "t"))));
        assertThrows(GoogleIdTokenParsingException.class, () -> handler.handleCredential(new CredentialResponse(google("me@x", ""))));
    }

    @Test
    public void findsTheOneAvailableProviderOfTheManifest() throws Exception {
        // The cases run: none installed gives null, and one available class among an unknown name
        // and a DismissDialogListener is chosen. Two available classes give null, as does a
        // package with no services, so exactly one must qualify.
        assertNull(handler.findCredentialProvider());
        String self = activity.getPackageName();
        install(self, true, Available.class.getName(), "no.such.Provider", DismissDialogListener.class.getName());
        assertTrue(handler.findCredentialProvider() instanceof Available);
        install(self, true, Available.class.getName(), Available.class.getName());
        assertNull(handler.findCredentialProvider());
        install(self, true);
        assertNull(handler.findCredentialProvider());
    }

    @Test
    public void noCredentialLaunchesSignInForTheImplementationMode() throws Exception {
        // Without a credential, an APPAUTH_SIGN_IN intent is started, carrying options with the
        // web client id resource, an ID token request and the OpenID scope.
        login(null);
        Intent intent = started();
        assertEquals("com.google.android.gms.auth.APPAUTH_SIGN_IN", intent.getAction());
        GoogleSignInOptions options = intent.getParcelableExtra("config", GoogleSignInOptions.class);
        assertEquals(activity.getString(R.string.google_web_client_id), options.getServerClientId());
        assertTrue(options.isIdTokenRequested() && options.getScopes().contains(Scopes.OPEN_ID));
        // With Play services installed but disabled the action is NO_IMPL, and once enabled it is
        // GOOGLE_SIGN_IN.
        install("com.google.android.gms", false);
        handler.launchSignIn(new SignInRequest());
        assertEquals("com.google.android.gms.auth.NO_IMPL", started().getAction());
        install("com.google.android.gms", true);
        handler.launchSignIn(new SignInRequest());
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", started().getAction());
    }

    @Test
    public void anotherServerClientIdFails() {
        GoogleSignInOptions defaults = GoogleSignInOptions.DEFAULT_SIGN_IN;
        // Default options with the server client id "other" make launchSignIn throw; the static
        // default is restored in finally so later tests see the original.
        GoogleSignInOptions.DEFAULT_SIGN_IN = new GoogleSignInOptions(3, new ArrayList<>(), null, false, false, false, "other", null, new HashMap<>(), null);
        try {
            assertThrows(IllegalArgumentException.class, () -> handler.launchSignIn(new SignInRequest()));
        } finally {
            GoogleSignInOptions.DEFAULT_SIGN_IN = defaults;
        }
    }

    @Test
    public void lambdasDispatchToTheHandlerOnTheirExecutor() {
        List<Runnable> queued = new ArrayList<>();
        Exception error = new Exception("gone");
        Ref.ObjectRef<Object> request = new Ref.ObjectRef<>();
        request.element = new SignInRequest();
        // Each lambda only queues a DispatchRunnable on its executor. An error gives kind 3 and a
        // result gives kind 4. ExecuteLambda gives kind 2 whose payload is the Ref itself, not its
        // element.
        new ErrorDispatchLambda(error, queued::add, handler).invoke();
        new ErrorDispatchLambda(queued::add, handler, "result").invoke();
        new ExecuteLambda(queued::add, handler, request).invoke();
        Object[][] expected = {{3, error}, {4, "result"}, {2, request}};
        for (int i = 0; i < 3; i++) {
            DispatchRunnable dispatch = (DispatchRunnable) queued.get(i);
            assertEquals(expected[i][0], dispatch.kind);
            assertSame(handler, dispatch.target);
            assertSame(expected[i][1], dispatch.payload);
        }
        // Running the kind 2 runnable starts the sign-in, and running the kind 3 error runnable
        // also starts an activity.
        queued.get(2).run();
        assertNotNull(started());
        queued.get(0).run();
        assertNotNull(started());
    }
}
