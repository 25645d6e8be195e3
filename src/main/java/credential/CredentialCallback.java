/*
 * Takes the Credential Manager's answer to a sign-in. A result goes through a DispatchRunnable
 * with code 5 to the host, whose handler is a GoogleSignInHandler built for this activity and
 * mode. If that dispatch throws, the page's callback gets "Failure: " followed by the message. An
 * error starts the interactive sign-in with a fresh SignInRequest instead.
 */
package credential;

import androidx.credentials.CredentialManagerCallback;

import app.web.BaseWebActivity;
import app.web.DispatchRunnable;
import credentials.CredentialResponse;
import credentials.GoogleSignInHandler;
import host.CredentialHost;
import request.SignInRequest;

/**
 * Credential Manager result: a credential signs in, no credential falls back to the Google sign-in intent.
 */
public final class CredentialCallback implements CredentialManagerCallback<CredentialResponse, Exception> {

    public final BaseWebActivity activity;
    public final CredentialHost host;

    public CredentialCallback(BaseWebActivity activity, int mode) {
        this.activity = activity;
        this.host = new CredentialHost(new GoogleSignInHandler(activity, mode));
    }

    @Override
    public void onResult(CredentialResponse response) {
        try {
            // run is called directly, so the dispatch happens on the calling thread and its
            // exceptions reach the catch below.
            new DispatchRunnable(5, host, response).run();
        } catch (Exception e) {
            activity.callJsCallback("Failure: " + e.getMessage());
        }
    }

    @Override
    public void onError(Exception e) {
        host.handler.launchSignIn(new SignInRequest());
    }
}
