package request;

/**
 * Asks for the interactive Google sign-in when the Credential Manager gave no credential.
 */
public final class SignInRequest {
}
