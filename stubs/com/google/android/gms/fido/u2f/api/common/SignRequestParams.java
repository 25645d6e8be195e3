// Stand-in for Google Play services FIDO U2F SignRequestParams: the parameters of a U2F sign request.
package com.google.android.gms.fido.u2f.api.common;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import java.util.List;

public class SignRequestParams extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(15);

    public final Integer requestId;
    public final Double timeoutSeconds;
    public final Uri appId;
    public final byte[] defaultSignChallenge;
    public final List<RegisteredKey> registeredKeys;
    public final ChannelIdValue channelIdValue;
    public final String displayHint;

    public SignRequestParams(Integer requestId, Double timeoutSeconds, Uri appId, byte[] defaultSignChallenge, List<RegisteredKey> registeredKeys, ChannelIdValue channelIdValue, String displayHint) {
        this.requestId = requestId;
        this.timeoutSeconds = timeoutSeconds;
        this.appId = appId;
        this.defaultSignChallenge = defaultSignChallenge;
        this.registeredKeys = registeredKeys;
        this.channelIdValue = channelIdValue;
        this.displayHint = displayHint;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 2, requestId, 3, timeoutSeconds, 4, appId, 5, defaultSignChallenge, 6, registeredKeys, 7, channelIdValue, 8, displayHint);
    }
}
