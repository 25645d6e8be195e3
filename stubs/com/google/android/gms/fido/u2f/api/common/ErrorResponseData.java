// Stand-in for Google Play services FIDO U2F ErrorResponseData: the error answer of a U2F request.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class ErrorResponseData extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(8);

    public final int errorCode;
    public final String errorMessage;

    public ErrorResponseData(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 2, errorCode, 3, errorMessage);
    }
}
