package credentials

import identity.SignInOption

/**
 * An empty option list is rejected with IllegalArgumentException when constructed.
 */
class CredentialRequest(val options: List<SignInOption>) {
    init {
        if (options.isEmpty()) {
            throw IllegalArgumentException("credentialOptions should not be empty")
        }
        if (options.size > 1) {
            // The options are walked here without any type restriction being applied.
            for (option in options) {
            }
            for (option in options) {
            }
        }
    }
}
