// Stand-in for androidx.credentials GetCredentialRequest: the options asked for, checked by CredentialRequest.
package androidx.credentials;

import java.util.List;

import credentials.CredentialRequest;
import identity.SignInOption;

public final class GetCredentialRequest {

    public final CredentialRequest request;

    public GetCredentialRequest(List<? extends SignInOption> options) {
        request = new CredentialRequest(options);
    }
}
