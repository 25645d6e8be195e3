// Stand-in for Google Identity GetSignInWithGoogleOption: asks for a Google ID token for a server client id.
package com.google.android.libraries.identity.googleid;

import identity.SignInOption;

public final class GetSignInWithGoogleOption extends SignInOption {

    public final String serverClientId;

    GetSignInWithGoogleOption(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    public static final class Builder {

        private final String serverClientId;

        public Builder(String serverClientId) {
            this.serverClientId = serverClientId;
        }

        public GetSignInWithGoogleOption build() {
            return new GetSignInWithGoogleOption(serverClientId);
        }
    }
}
