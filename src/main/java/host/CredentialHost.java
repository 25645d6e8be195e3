package host;

import credentials.CredentialHandler;

/**
 * Holds the handler that a Credential Manager result is dispatched to.
 */
public final class CredentialHost {

    public final CredentialHandler handler;

    public CredentialHost(CredentialHandler handler) {
        this.handler = handler;
    }
}
