// Stand-in for Firebase Auth FirebaseUser: a signed-in user, known by the token it signed in with.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import tokenresult.TaskResult;

public class FirebaseUser {

    public final String signInToken;

    public FirebaseUser(String signInToken) {
        this.signInToken = signInToken;
    }

    public Task<TaskResult> getIdToken(boolean forceRefresh) {
        return FirebaseAuth.getInstance().idToken(this);
    }
}
