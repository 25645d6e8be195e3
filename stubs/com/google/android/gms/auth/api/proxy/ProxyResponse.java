// Stand-in for Google Play services auth proxy ProxyResponse: the answer of an auth proxy request.
package com.google.android.gms.auth.api.proxy;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class ProxyResponse extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(5);

    public final int googlePlayServicesStatusCode;
    public final PendingIntent recoveryAction;
    public final int statusCode;
    public final Bundle headers;
    public final byte[] body;
    public final int versionCode;

    public ProxyResponse(int versionCode, int googlePlayServicesStatusCode, PendingIntent recoveryAction, int statusCode, Bundle headers, byte[] body) {
        this.versionCode = versionCode;
        this.googlePlayServicesStatusCode = googlePlayServicesStatusCode;
        this.recoveryAction = recoveryAction;
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 1, googlePlayServicesStatusCode, 2, recoveryAction, 3, statusCode, 4, headers, 5, body, 1000, versionCode);
    }
}
