// Stand-in for Google Play services identity credentials Credential: a credential: its type and data.
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class Credential extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(19);

    public final String type;
    public final Bundle data;

    public Credential(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 1, type, 2, data);
    }
}
