// Stand-in for Google Play services FIDO U2F ProtocolVersion: the U2F protocol version, parcelled as its string.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.MultiTypeParcelCreator;
import protocol.ProtocolVersionException;

public enum ProtocolVersion implements Parcelable {
    UNKNOWN("UNKNOWN"), V1("U2F_V1"), V2("U2F_V2");

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(10);

    private final String version;

    ProtocolVersion(String version) {
        this.version = version;
    }

    /** The version named by the string; null stands for UNKNOWN. */
    public static ProtocolVersion fromString(String version) throws ProtocolVersionException {
        if (version == null) return UNKNOWN;
        for (ProtocolVersion v : values()) {
            if (v.version.equals(version)) return v;
        }
        throw new ProtocolVersionException(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(version);
    }
}
