/*
 * Registers a binder with the Robolectric application shadow, so that binding an intent with that
 * action and package delivers it. The binder answers transaction code 1 with id and any other code
 * with limited[0] as 1 or 0.
 */
package testutil;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;

import static org.robolectric.Shadows.shadowOf;

/** Plays Google Play services' ad-id service for bindService: it answers id, and limited[0] as its limit-tracking flag. */
public final class AdIdService {
    public static boolean[] install(Application app, String id, boolean limitTracking) {
        // The one-element array is returned so that a test can flip the flag after install, and
        // the binder reads the current value on each call.
        boolean[] limited = {limitTracking};
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdIdService"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        reply.writeNoException();
                        if (code == 1) reply.writeString(id); else reply.writeInt(limited[0] ? 1 : 0);
                        return true;
                    }
                });
        return limited;
    }
}
