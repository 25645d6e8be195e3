// Stand-in for Firebase Auth AuthCredential: the token a sign-in presents.
package com.google.firebase.auth;

public final class AuthCredential {

    public final String token;

    AuthCredential(String token) {
        this.token = token;
    }
}
