// Stand-in for Google Play services identity credentials RegisterExportResponse: the answer to an export registration.
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class RegisterExportResponse extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(25);

    public RegisterExportResponse() {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out);
    }
}
