// Stand-in for Firebase Auth OAuthProvider: the provider id a provider sign-in goes through.
package com.google.firebase.auth;

public final class OAuthProvider {

    public final String providerId;

    OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public static Builder newBuilder(String providerId, FirebaseAuth auth) {
        return new Builder(providerId);
    }

    public static final class Builder {

        private final String providerId;

        Builder(String providerId) {
            this.providerId = providerId;
        }

        public OAuthProvider build() {
            return new OAuthProvider(providerId);
        }
    }
}
