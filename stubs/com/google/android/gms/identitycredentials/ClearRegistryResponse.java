// Stand-in for Google Play services identity credentials ClearRegistryResponse: whether the registry was cleared.
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class ClearRegistryResponse extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(18);

    public final boolean isSuccess;

    public ClearRegistryResponse(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 1, isSuccess);
    }
}
