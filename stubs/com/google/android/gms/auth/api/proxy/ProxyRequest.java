// Stand-in for Google Play services auth proxy ProxyRequest: an HTTP request sent through the auth proxy.
package com.google.android.gms.auth.api.proxy;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class ProxyRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(4);

    public final String url;
    public final int httpMethod;
    public final long timeoutMillis;
    public final byte[] body;
    public final Bundle headers;
    public final int versionCode;

    public ProxyRequest(int versionCode, String url, int httpMethod, long timeoutMillis, byte[] body, Bundle headers) {
        this.versionCode = versionCode;
        this.url = url;
        this.httpMethod = httpMethod;
        this.timeoutMillis = timeoutMillis;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 1, url, 2, httpMethod, 3, timeoutMillis, 4, body, 5, headers, 1000, versionCode);
    }
}
