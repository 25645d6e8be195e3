// Stand-in for Firebase Auth AuthResult: a sign-in's result and its user.
package com.google.firebase.auth;

public final class AuthResult {

    private final FirebaseUser user;

    public AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
