// Stand-in for Play Install Referrer library InstallReferrerClient: connects to the store's referrer that the host or a test set, and answers at once.
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {
    /** The store's referrer; null: the store never answers. */
    public static volatile String storeReferrer;
    /** Thrown by startConnection when set: the store's service can't be bound. */
    public static volatile RuntimeException bindFailure;

    private boolean connected;

    InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        if (bindFailure != null) {
            throw bindFailure;
        }
        if (storeReferrer != null) {
            connected = true;
            listener.onInstallReferrerSetupFinished(0);
        }
    }

    public ReferrerDetails getInstallReferrer() {
        if (!connected) {
            throw new IllegalStateException("Service not connected");
        }
        return new ReferrerDetails(storeReferrer);
    }

    public void endConnection() {
        connected = false;
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
