// Stand-in for Google Play services FIDO U2F ChannelIdValue: a channel id value of a U2F request.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class ChannelIdValue extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(6);

    public final int type;
    public final String stringValue;
    public final String objectValue;

    public ChannelIdValue(int type, String stringValue, String objectValue) {
        this.type = type;
        this.stringValue = stringValue;
        this.objectValue = objectValue;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 2, type, 3, stringValue, 4, objectValue);
    }
}
