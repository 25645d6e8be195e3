// Stand-in for Google Play services FIDO U2F RegisterRequest: one U2F registration challenge.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class RegisterRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(11);

    public final int versionCode;
    public final String protocolVersion;
    public final byte[] challengeValue;
    public final String appId;

    public RegisterRequest(int versionCode, String protocolVersion, byte[] challengeValue, String appId) {
        this.versionCode = versionCode;
        this.protocolVersion = protocolVersion;
        this.challengeValue = challengeValue;
        this.appId = appId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 1, versionCode, 2, protocolVersion, 3, challengeValue, 4, appId);
    }
}
