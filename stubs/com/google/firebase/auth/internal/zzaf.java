// Stand-in for Firebase Auth zzaf: the internal user that a sign-in gives.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.FirebaseUser;

public final class zzaf extends FirebaseUser {

    public zzaf(String signInToken) {
        super(signInToken);
    }
}
