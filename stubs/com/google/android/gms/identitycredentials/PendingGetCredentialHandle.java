// Stand-in for Google Play services identity credentials PendingGetCredentialHandle: the pending intent that gets a credential.
package com.google.android.gms.identitycredentials;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class PendingGetCredentialHandle extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(23);

    public final PendingIntent pendingIntent;

    public PendingGetCredentialHandle(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 1, pendingIntent);
    }
}
