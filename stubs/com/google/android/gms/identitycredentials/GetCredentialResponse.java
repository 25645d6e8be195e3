// Stand-in for Google Play services identity credentials GetCredentialResponse: the credential a get request gave.
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class GetCredentialResponse extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(22);

    public final Credential credential;

    public GetCredentialResponse(Credential credential) {
        this.credential = credential;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 1, credential);
    }
}
