// Stand-in for Google Play services identity credentials ClearRegistryRequest: a request to clear the credential registry.
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class ClearRegistryRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(17);

    public ClearRegistryRequest() {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out);
    }
}
