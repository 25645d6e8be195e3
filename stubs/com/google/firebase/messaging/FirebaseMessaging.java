// Stand-in for Firebase Cloud Messaging FirebaseMessaging: gives the registration token a test set, else fails as
// a device without Play services does.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public final class FirebaseMessaging {

    public static String registrationToken;

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public Task<String> getToken() {
        return registrationToken != null ? Tasks.forResult(registrationToken)
                : Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
