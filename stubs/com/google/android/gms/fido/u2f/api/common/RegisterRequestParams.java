// Stand-in for Google Play services FIDO U2F RegisterRequestParams: the parameters of a U2F registration.
package com.google.android.gms.fido.u2f.api.common;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import java.util.List;

public class RegisterRequestParams extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(12);

    public final Integer requestId;
    public final Double timeoutSeconds;
    public final Uri appId;
    public final List<RegisterRequest> registerRequests;
    public final List<RegisteredKey> registeredKeys;
    public final ChannelIdValue channelIdValue;
    public final String displayHint;

    public RegisterRequestParams(Integer requestId, Double timeoutSeconds, Uri appId, List<RegisterRequest> registerRequests, List<RegisteredKey> registeredKeys, ChannelIdValue channelIdValue, String displayHint) {
        this.requestId = requestId;
        this.timeoutSeconds = timeoutSeconds;
        this.appId = appId;
        this.registerRequests = registerRequests;
        this.registeredKeys = registeredKeys;
        this.channelIdValue = channelIdValue;
        this.displayHint = displayHint;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 2, requestId, 3, timeoutSeconds, 4, appId, 5, registerRequests, 6, registeredKeys, 7, channelIdValue, 8, displayHint);
    }
}
