// Stand-in for Google Play services sign-in SignInConfiguration: the calling package and its sign-in options.
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class SignInConfiguration extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(29);

    public final String consumerPkgName;
    public final GoogleSignInOptions options;

    public SignInConfiguration(String consumerPkgName, GoogleSignInOptions options) {
        this.consumerPkgName = consumerPkgName;
        this.options = options;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 2, consumerPkgName, 5, options);
    }
}
