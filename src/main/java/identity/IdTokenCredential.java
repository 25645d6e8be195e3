/*
 * A Credential of the Google ID token type whose data bundle carries the token under the ID token
 * key; the token is also kept in a field so it can be read directly.
 */
package identity;

import android.os.Bundle;

import androidx.credentials.Credential;

/**
 * A credential that carries a Google ID token.
 */
public final class IdTokenCredential extends Credential {

    public final String idToken;

    public IdTokenCredential(String idToken) {
        super("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL", new Bundle());
        getData().putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN", idToken);
        this.idToken = idToken;
    }
}
