// Stand-in for Firebase FirebaseApp: the app a user and its auth instance belong to.
package com.google.firebase;

public final class FirebaseApp {

    public static final FirebaseApp DEFAULT = new FirebaseApp();
}
