/*
 * Holds the single credential that a sign-in attempt returns.
 */
package credentials

import androidx.credentials.Credential

class CredentialResponse(val credential: Credential)
