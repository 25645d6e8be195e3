// Stand-in for LINE SDK LineCredential: the access token of a login.
package com.linecorp.linesdk;

public final class LineCredential {
    private final AccessToken accessToken;

    public LineCredential(String accessToken) {
        this.accessToken = new AccessToken(accessToken);
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * Holds no expiry, unlike the SDK's LineAccessToken.
     */
    public static final class AccessToken {
        private final String tokenString;

        AccessToken(String tokenString) {
            this.tokenString = tokenString;
        }

        public String getTokenString() {
            return tokenString;
        }
    }
}
