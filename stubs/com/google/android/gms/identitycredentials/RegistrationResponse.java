// Stand-in for Google Play services identity credentials RegistrationResponse: the answer to a registration.
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class RegistrationResponse extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(27);

    public RegistrationResponse() {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out);
    }
}
