// Stand-in for Google Play services FIDO U2F KeyHandle: a registered key handle with its protocol and transports.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fido.common.Transport;
import java.util.List;

public class KeyHandle extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(9);

    public final int versionCode;
    public final byte[] bytes;
    public final String protocolVersion;
    public final List<Transport> transports;

    public KeyHandle(int versionCode, byte[] bytes, String protocolVersion, List<Transport> transports) {
        this.versionCode = versionCode;
        this.bytes = bytes;
        this.protocolVersion = protocolVersion;
        this.transports = transports;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 1, versionCode, 2, bytes, 3, protocolVersion, 4, transports);
    }
}
