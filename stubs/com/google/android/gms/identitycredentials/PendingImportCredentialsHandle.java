// Stand-in for Google Play services identity credentials PendingImportCredentialsHandle: the pending intent that imports credentials.
package com.google.android.gms.identitycredentials;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class PendingImportCredentialsHandle extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(24);

    public final PendingIntent pendingIntent;

    public PendingImportCredentialsHandle(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 1, pendingIntent);
    }
}
