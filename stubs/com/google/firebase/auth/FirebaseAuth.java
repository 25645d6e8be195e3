// Stand-in for Firebase Auth FirebaseAuth: signs a user in from a credential's token or a provider and issues id
// tokens derived from what the user signed in with; each fails with the error a test set.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import tokenresult.TaskResult;

public final class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;
    // A provider sign-in still in flight.
    public Task<AuthResult> pendingAuthResult;
    public Exception signInError;
    public Exception tokenError;

    public static FirebaseAuth getInstance() {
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
        FirebaseUser user = new FirebaseUser(token);
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    // The user's Firebase id token.
    Task<TaskResult> idToken(FirebaseUser user) {
        if (tokenError != null) {
            return Tasks.forException(tokenError);
        }
        return Tasks.forResult(new TaskResult("firebase:" + user.signInToken));
    }
}
