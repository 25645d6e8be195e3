// Stand-in for Google Play services identity credentials RegistrationRequest: a request to register credentials.
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import java.util.List;

public class RegistrationRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(26);

    public final byte[] credentials;
    public final byte[] matcher;
    public final String type;
    public final String requestType;
    public final List<byte[]> protocolTypes;

    public RegistrationRequest(byte[] credentials, byte[] matcher, String type, String requestType, List<byte[]> protocolTypes) {
        this.credentials = credentials;
        this.matcher = matcher;
        this.type = type;
        this.requestType = requestType;
        this.protocolTypes = protocolTypes;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 1, credentials, 2, matcher, 3, type, 4, requestType, 5, protocolTypes);
    }
}
