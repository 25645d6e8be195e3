// Stand-in for Firebase Auth FirebaseAuth: signs a user in from a credential's token or a provider and issues id
// tokens derived from what the user signed in with; each fails with the error a test set.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.zzaf;

import tokenresult.TaskResult;

public final class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    // The signed-in user.
    public FirebaseUser f;
    // A provider sign-in still in flight.
    public Task<AuthResult> pendingAuthResult;
    public Exception signInError;
    public Exception tokenError;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return signIn(credential.token);
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return signIn(provider.providerId);
    }

    private Task<AuthResult> signIn(String token) {
        if (signInError != null) {
            return Tasks.forException(signInError);
        }
        zzaf user = new zzaf(token);
        f = user;
        return Tasks.forResult(new AuthResult(user));
    }

    // The user's Firebase id token.
    public Task<TaskResult> d(FirebaseUser user) {
        if (tokenError != null) {
            return Tasks.forException(tokenError);
        }
        return Tasks.forResult(new TaskResult("firebase:" + user.signInToken));
    }
}
