// Stand-in for Google Play services sign-in GoogleSignInOptionsExtensionParcelable: one extension of the sign-in options, keyed by its type.
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class GoogleSignInOptionsExtensionParcelable extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(28);

    public final int versionCode;
    public final int type;
    public final Bundle bundle;

    public GoogleSignInOptionsExtensionParcelable(int versionCode, int type, Bundle bundle) {
        this.versionCode = versionCode;
        this.type = type;
        this.bundle = bundle;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 1, versionCode, 2, type, 3, bundle);
    }
}
