// Stand-in for LINE SDK LineAuthenticationParams: the scopes of a login.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.List;

public final class LineAuthenticationParams {
    public final List<Scope> scopes;

    LineAuthenticationParams(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public static final class Builder {
        private List<Scope> scopes;

        public Builder scopes(List<Scope> scopes) {
            this.scopes = scopes;
            return this;
        }

        /**
         * Keeps only scopes; the SDK's builder also sets a nonce.
         */
        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(scopes);
        }
    }
}
