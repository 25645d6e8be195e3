// Stand-in for Google Play services identity credentials CredentialOption: one credential option of a get request.
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.MultiTypeParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class CredentialOption extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Parcelable> CREATOR = new MultiTypeParcelCreator(20);

    public final String type;
    public final Bundle credentialRetrievalData;
    public final Bundle candidateQueryData;
    public final String requestMatcher;
    public final String requestType;
    public final String protocolType;

    public CredentialOption(String type, Bundle credentialRetrievalData, Bundle candidateQueryData, String requestMatcher, String requestType, String protocolType) {
        this.type = type;
        this.credentialRetrievalData = credentialRetrievalData;
        this.candidateQueryData = candidateQueryData;
        this.requestMatcher = requestMatcher;
        this.requestType = requestType;
        this.protocolType = protocolType;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, 1, type, 2, credentialRetrievalData, 3, candidateQueryData, 4, requestMatcher, 5, requestType, 6, protocolType);
    }
}
