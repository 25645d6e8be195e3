// Stand-in for Google Play services FIDO U2F RegisterResponseData: the answer to a U2F registration.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class RegisterResponseData extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(13);

    public final byte[] registerData;
    public final String protocolVersion;
    public final String clientDataString;

    public RegisterResponseData(String protocolVersion, String clientDataString, byte[] registerData) {
        this.protocolVersion = protocolVersion;
        this.clientDataString = clientDataString;
        this.registerData = registerData;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 2, registerData, 3, protocolVersion, 4, clientDataString);
    }
}
