package credentials

import androidx.appcompat.app.f0_2

/**
 * Holds the credential that handleCredential unwraps and dispatches on by type.
 */
class CredentialResponse(val credential: f0_2)
