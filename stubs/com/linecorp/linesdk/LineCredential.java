// Stand-in for LINE SDK LineCredential: a = the access token (its field a is the token's text).
package com.linecorp.linesdk;

public final class LineCredential {
    public final AccessToken a;

    public LineCredential(String accessToken) {
        this.a = new AccessToken(accessToken);
    }

    public static final class AccessToken {
        public final String a;

        AccessToken(String token) {
            this.a = token;
        }
    }
}
