// Stand-in for Google Play services FIDO U2F SignResponseData: the answer to a U2F sign request.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class SignResponseData extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(16);

    public final byte[] keyHandle;
    public final String clientDataString;
    public final byte[] signatureData;
    public final byte[] application;

    public SignResponseData(byte[] keyHandle, byte[] signatureData, String clientDataString, byte[] application) {
        this.keyHandle = keyHandle;
        this.signatureData = signatureData;
        this.clientDataString = clientDataString;
        this.application = application;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 2, keyHandle, 3, clientDataString, 4, signatureData, 5, application);
    }
}
