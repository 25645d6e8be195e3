/*
 * Reports a Facebook login to the page's callback: the access token string on success, "Failure:
 * Facebook login canceled" on cancel, and "Failure: " plus the exception message on error. All
 * three outcomes share one callback, so the "Failure: " prefix is what tells a failure apart from
 * a token.
 */
package login;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import app.web.BaseWebActivity;

/**
 * Hands the Facebook login's access token, or its failure or cancellation, to the page.
 */
public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    public final BaseWebActivity activity;
    public final int mode;

    public FacebookLoginCallback(BaseWebActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(LoginResult result) {
        activity.callJsCallback(result.getAccessToken().getToken());
    }

    @Override
    public void onCancel() {
        activity.callJsCallback("Failure: Facebook login canceled");
    }

    @Override
    public void onError(FacebookException error) {
        activity.callJsCallback("Failure: " + error.getMessage());
    }
}
