package credentials

/**
 * Signs in with a credential from the Credential Manager, or through the Google sign-in intent.
 */
interface CredentialHandler {

    fun launchSignIn(credentialRequest: Any)

    fun handleCredential(credential: Any)

    fun findCredentialProvider(): DismissDialogListener?
}
