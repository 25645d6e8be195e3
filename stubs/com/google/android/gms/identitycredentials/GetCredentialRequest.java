// Stand-in for Google Play services identity credentials GetCredentialRequest: a request for a credential.
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import java.util.List;

public class GetCredentialRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(21);

    public final List<CredentialOption> credentialOptions;
    public final Bundle data;
    public final String origin;
    public final ResultReceiver resultReceiver;

    public GetCredentialRequest(List<CredentialOption> credentialOptions, Bundle data, String origin, ResultReceiver resultReceiver) {
        this.credentialOptions = credentialOptions;
        this.data = data;
        this.origin = origin;
        this.resultReceiver = resultReceiver;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 1, credentialOptions, 2, data, 3, origin, 4, resultReceiver);
    }
}
