package app.support;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Builds the Google sign-in intent for this app with its options.
 */
public final class SignInIntents {

    public static final SignInIntents logger = new SignInIntents();

    public void log(String message) {
        Log.d("GoogleSignInCommon", message);
    }

    public static Intent create(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        intent.putExtra("config", options);
        return intent;
    }
}
