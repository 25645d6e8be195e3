// Stand-in for androidx.credentials CredentialManager: answers with the credential a test stored, else with no credential.
package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import credentials.CredentialResponse;

public class CredentialManager {

    public static Credential storedCredential;

    public static CredentialManager create(Context context) {
        return new CredentialManager();
    }

    public void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                   Executor executor, CredentialManagerCallback<CredentialResponse, Exception> callback) {
        Credential credential = storedCredential;
        executor.execute(() -> {
            if (credential == null) {
                // androidx reports this case with a NoCredentialException, not a plain Exception.
                callback.onError(new Exception("No credentials available"));
            } else {
                callback.onResult(new CredentialResponse(credential));
            }
        });
    }
}
