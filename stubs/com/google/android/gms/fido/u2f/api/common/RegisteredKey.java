// Stand-in for Google Play services FIDO U2F RegisteredKey: a key handle registered for an app.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class RegisteredKey extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(14);

    public final KeyHandle keyHandle;
    public final String challengeValue;
    public final String appId;

    public RegisteredKey(KeyHandle keyHandle, String challengeValue, String appId) {
        this.keyHandle = keyHandle;
        this.challengeValue = challengeValue;
        this.appId = appId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 2, keyHandle, 3, challengeValue, 4, appId);
    }
}
