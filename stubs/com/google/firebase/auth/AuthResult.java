// Stand-in for Firebase Auth AuthResult: a sign-in's result; y() is its user.
package com.google.firebase.auth;

import com.google.firebase.auth.internal.zzaf;

public final class AuthResult {

    private final zzaf user;

    public AuthResult(zzaf user) {
        this.user = user;
    }

    public zzaf y() {
        return user;
    }
}
