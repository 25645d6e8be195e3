// Stand-in for Firebase Auth GoogleAuthProvider: a credential from a Google ID token or access token.
package com.google.firebase.auth;

public final class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken != null ? idToken : accessToken);
    }
}
